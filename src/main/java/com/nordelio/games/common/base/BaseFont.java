/*
 * Scales the size once, when it is built: pSize 22 with pScale 1.5 gives a size of 33, and every
 * later measure of text uses that size.
 */
package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A font whose size is pSize times pScale.
 */
public class BaseFont extends Font {

	public BaseFont(final Texture pTexture, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor,
			final float pScale) {
		super(pTexture, pTypeface, pSize * pScale, pAntiAlias, pColor);
	}
}
