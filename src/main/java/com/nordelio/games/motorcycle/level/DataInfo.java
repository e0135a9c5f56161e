/*
 * Parses a level's ground line from an asset into a list of points. readDataFromFile reads the
 * whole asset into memory, decodes it as UTF-8, splits it on ";" and then splits each non-blank
 * item on ",". The list is cleared first, so on a read error it is left empty. getPoints returns
 * the live list itself.
 */
package com.nordelio.games.motorcycle.level;

import android.content.Context;
import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

/**
 * The ground line of a level: points "x,y" joined by ";", in map pixels, y measured up from the
 * map's bottom. White space around the points is ignored.
 */
public class DataInfo {

	private ArrayList<PointF> mPoints = new ArrayList<PointF>();

	public void readDataFromFile(final Context pContext, final String pAssetPath) {
		mPoints.clear();
		InputStream in = null;
		try {
			in = pContext.getAssets().open(pAssetPath);
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			final String[] items = out.toString("UTF-8").split(";");
			for (int i = 0; i < items.length; i++) {
				final String item = items[i].trim();
				// A blank item, such as the whitespace after a final ";", is skipped. Only the
				// first two fields become a point: "1.5, 2" gives (1.5, 2) and "1,2,3" gives (1,
				// 2).
				if (item.length() == 0) {
					continue;
				}
				final String[] xy = item.split(",");
				// An item with no comma, or with a field that is not a number, throws out of this
				// method, because only IOException is caught.
				mPoints.add(new PointF(Float.parseFloat(xy[0].trim()), Float
						.parseFloat(xy[1].trim())));
			}
		} catch (final IOException e) {
			Debug.e("DataInfo: cannot read " + pAssetPath, e);
		} finally {
			StreamUtils.closeStream(in);
		}
	}

	public ArrayList<PointF> getPoints() {
		return mPoints;
	}
}
