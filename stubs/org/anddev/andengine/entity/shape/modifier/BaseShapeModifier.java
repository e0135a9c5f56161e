// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/** Duration, finished flag and listener shared by the shape modifiers. */
public abstract class BaseShapeModifier implements IShapeModifier {
	protected final float mDuration;
	private final IShapeModifierListener mShapeModifierListener;
	protected boolean mFinished;

	protected BaseShapeModifier(final float pDuration, final IShapeModifierListener pShapeModifierListener) {
		mDuration = pDuration;
		mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mFinished = false;
	}

	protected void onFinished(final IShape pShape) {
		mFinished = true;
		if (mShapeModifierListener != null) {
			mShapeModifierListener.onModifierFinished(this, pShape);
		}
	}
}
