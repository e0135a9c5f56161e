package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite sized to its region times pScale; its own scale factor stays 1.
 */
public class BaseSprite extends Sprite {

	private boolean mUpdatePhysics;

	public BaseSprite(final float pX, final float pY, final float pScale,
			final TextureRegion pTextureRegion, final boolean pUpdatePhysics) {
		super(pX, pY, pTextureRegion.getWidth() * pScale, pTextureRegion
				.getHeight() * pScale, pTextureRegion);
		mUpdatePhysics = pUpdatePhysics;
	}

	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		mUpdatePhysics = pUpdatePhysics;
	}
}
