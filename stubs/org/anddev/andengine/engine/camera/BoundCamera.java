// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.engine.camera;

/** Keeps the view inside its bounds while they are enabled. */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		mBoundsMinX = pBoundMinX;
		mBoundsMaxX = pBoundMaxX;
		mBoundsMinY = pBoundMinY;
		mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(limitCenterX(pCenterX), limitCenterY(pCenterY));
	}

	protected float limitCenterX(final float pCenterX) {
		return mBoundsEnabled ? limit(pCenterX, mBoundsMinX + getWidth() / 2, mBoundsMaxX - getWidth() / 2) : pCenterX;
	}

	protected float limitCenterY(final float pCenterY) {
		return mBoundsEnabled ? limit(pCenterY, mBoundsMinY + getHeight() / 2, mBoundsMaxY - getHeight() / 2) : pCenterY;
	}

	/**
	 * With bounds narrower than the view, pMin exceeds pMax and the result is pMin; the engine's
	 * BoundCamera centres such a view on the bounds instead.
	 */
	private static float limit(final float pValue, final float pMin, final float pMax) {
		return Math.max(pMin, Math.min(pMax, pValue));
	}
}
