package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A stroke font whose size and stroke width are scaled by pScale.
 */
public class BaseStrokeFont extends StrokeFont {

	public BaseStrokeFont(final Texture pTexture, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor,
			final float pStrokeWidth, final int pStrokeColor, final float pScale) {
		super(pTexture, pTypeface, pSize * pScale, pAntiAlias, pColor,
				pStrokeWidth * pScale, pStrokeColor);
	}
}
