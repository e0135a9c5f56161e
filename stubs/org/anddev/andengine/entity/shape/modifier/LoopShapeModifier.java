// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs its modifier pLoopCount times (-1: forever). */
public class LoopShapeModifier extends BaseShapeModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IShapeModifier mShapeModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		this(null, LOOP_CONTINUOUS, pShapeModifier);
	}

	public LoopShapeModifier(final IShapeModifierListener pShapeModifierListener, final int pLoopCount, final IShapeModifier pShapeModifier) {
		super(pLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : pShapeModifier.getDuration() * pLoopCount, pShapeModifierListener);
		mShapeModifier = pShapeModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float remaining = pSecondsElapsed;
		while (!mFinished && remaining > 0) {
			final float consumed = mShapeModifier.onUpdate(remaining, pShape);
			remaining -= consumed;
			if (!mShapeModifier.isFinished()) {
				break;
			}
			if (++mLoopsDone == mLoopCount) {
				onFinished(pShape);
			} else {
				mShapeModifier.reset();
				if (consumed == 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mLoopsDone = 0;
		mShapeModifier.reset();
	}
}
