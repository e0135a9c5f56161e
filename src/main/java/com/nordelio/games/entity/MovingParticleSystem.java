package com.nordelio.games.entity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A particle system over its own rectangle emitter that follows a moving point. The add methods
 * return the system, so calls chain.
 */
public class MovingParticleSystem extends ParticleSystem {

	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;

	public MovingParticleSystem(final float pCenterX, final float pCenterY,
			final float pWidth, final float pHeight, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum,
			final TextureRegion pTextureRegion) {
		super(new RectangleParticleEmitter(pCenterX, pCenterY, pWidth, pHeight),
				pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	public void setBlendFunction(final int pSourceBlendFunction,
			final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void setSpawningEnabled(final boolean pSpawningEnabled) {
		setParticlesSpawnEnabled(pSpawningEnabled);
	}

	/**
	 * Moves the emitter's centre.
	 */
	public void setPosition(final float pX, final float pY) {
		getParticleEmitter().setCenter(pX, pY);
	}
}
