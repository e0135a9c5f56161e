// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Runs for its duration, handing the shape the fraction done (1 exactly at the end). */
public abstract class DurationShapeModifier extends BaseShapeModifier {
	private float mSecondsElapsed;

	protected DurationShapeModifier(final float pDuration, final IShapeModifierListener pShapeModifierListener) {
		super(pDuration, pShapeModifierListener);
	}

	protected abstract void onSetValues(final IShape pShape, final float pPercentageDone);

	protected static float interpolate(final float pFrom, final float pTo, final float pPercentageDone) {
		return pPercentageDone >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentageDone;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return 0;
		}
		final float consumed;
		if (pSecondsElapsed >= mDuration - mSecondsElapsed) {
			consumed = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
		} else {
			consumed = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		onSetValues(pShape, mSecondsElapsed >= mDuration ? 1 : mSecondsElapsed / mDuration);
		if (mSecondsElapsed >= mDuration) {
			onFinished(pShape);
		}
		return consumed;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}
}
