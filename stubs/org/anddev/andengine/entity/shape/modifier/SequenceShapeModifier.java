// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier extends BaseShapeModifier {
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		super(sumDurations(pShapeModifiers), null);
		mShapeModifiers = pShapeModifiers;
	}

	private static float sumDurations(final IShapeModifier[] pShapeModifiers) {
		float duration = 0;
		for (final IShapeModifier modifier : pShapeModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			final IShapeModifier current = mShapeModifiers[mCurrentIndex];
			remaining -= current.onUpdate(remaining, pShape);
			if (!current.isFinished()) {
				break;
			}
			if (++mCurrentIndex == mShapeModifiers.length) {
				onFinished(pShape);
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		for (final IShapeModifier modifier : mShapeModifiers) {
			modifier.reset();
		}
	}
}
