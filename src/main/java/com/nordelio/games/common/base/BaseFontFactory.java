package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Makes scaled fonts from font files in the assets, under the base path set last.
 */
public class BaseFontFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static BaseFont createFromAsset(final Texture pTexture,
			final Context pContext, final String pAssetPath, final float pSize,
			final boolean pAntiAlias, final int pColor, final float pScale) {
		return new BaseFont(pTexture, Typeface.createFromAsset(pContext
				.getAssets(), sAssetBasePath + pAssetPath), pSize, pAntiAlias,
				pColor, pScale);
	}
}
