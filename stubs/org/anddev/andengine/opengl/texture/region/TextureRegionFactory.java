// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.util.StreamUtils;

/** Regions sized from the asset PNG's IHDR header (width and height at bytes 16 to 23). */
public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * AndEngine decodes the asset's bounds with BitmapFactory and adds the asset to the texture as
	 * a source; this stub reads only a PNG's header size and adds nothing to the texture.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readPNGSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readPNGSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readPNGSize(final Context pContext, final String pAssetPath) {
		DataInputStream in = null;
		try {
			in = new DataInputStream(pContext.getAssets().open(sAssetBasePath + pAssetPath));
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("Cannot read the PNG size of asset: " + sAssetBasePath + pAssetPath, e);
		} finally {
			StreamUtils.closeStream(in);
		}
	}
}
