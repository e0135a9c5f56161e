// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/**
 * Steps the world in fixed steps of 1/stepsPerSecond, however long the frames are. Time beyond
 * MAXIMUM_STEPS_PER_UPDATE steps is dropped so that a slow frame cannot pile up work.
 */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private static final int MAXIMUM_STEPS_PER_UPDATE = 3;

	private final float mTimeStep;
	private float mSecondsAccumulated;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep,
			final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mTimeStep = 1.0f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsAccumulated = Math.min(this.mSecondsAccumulated + pSecondsElapsed,
				this.mTimeStep * MAXIMUM_STEPS_PER_UPDATE);
		while (this.mSecondsAccumulated >= this.mTimeStep) {
			this.mWorld.step(this.mTimeStep, this.mVelocityIterations, this.mPositionIterations);
			this.mSecondsAccumulated -= this.mTimeStep;
		}
		this.updatePhysicsConnectors(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mSecondsAccumulated = 0;
	}
}
