// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ParallelShapeModifier extends BaseShapeModifier {
	private final IShapeModifier[] mShapeModifiers;

	public ParallelShapeModifier(final IShapeModifierListener pShapeModifierListener, final IShapeModifier... pShapeModifiers) {
		super(maxDuration(pShapeModifiers), pShapeModifierListener);
		mShapeModifiers = pShapeModifiers;
	}

	private static float maxDuration(final IShapeModifier[] pShapeModifiers) {
		float duration = 0;
		for (final IShapeModifier modifier : pShapeModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return 0;
		}
		float consumed = 0;
		boolean allFinished = true;
		for (final IShapeModifier modifier : mShapeModifiers) {
			if (!modifier.isFinished()) {
				consumed = Math.max(consumed, modifier.onUpdate(pSecondsElapsed, pShape));
			}
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			onFinished(pShape);
		}
		return consumed;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IShapeModifier modifier : mShapeModifiers) {
			modifier.reset();
		}
	}
}
