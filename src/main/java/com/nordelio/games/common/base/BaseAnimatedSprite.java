package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite sized to one tile times pScale; its own scale factor stays 1. The animate
 * overloads are the engine's.
 */
public class BaseAnimatedSprite extends AnimatedSprite {

	private boolean mUpdatePhysics;

	public BaseAnimatedSprite(final float pX, final float pY, final float pScale,
			final TiledTextureRegion pTiledTextureRegion, final boolean pUpdatePhysics) {
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pScale,
				pTiledTextureRegion.getTileHeight() * pScale, pTiledTextureRegion);
		mUpdatePhysics = pUpdatePhysics;
	}

	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		mUpdatePhysics = pUpdatePhysics;
	}
}
