// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.engine.camera;

/** setCenter sets a target; each update moves toward it at most at the maximum velocity. */
public class SmoothCamera extends BoundCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;

	/**
	 * pMaxZoomFactorChange is ignored because this stub has no zoom; the engine's SmoothCamera
	 * limits how fast the zoom factor changes.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX,
			final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	public void setMaxVelocityX(final float pMaxVelocityX) {
		mMaxVelocityX = pMaxVelocityX;
	}

	public void setMaxVelocityY(final float pMaxVelocityY) {
		mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mTargetCenterX = limitCenterX(pCenterX);
		mTargetCenterY = limitCenterY(pCenterY);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float stepX = mMaxVelocityX * pSecondsElapsed;
		final float stepY = mMaxVelocityY * pSecondsElapsed;
		super.setCenter(getCenterX() + Math.max(-stepX, Math.min(stepX, mTargetCenterX - getCenterX())),
				getCenterY() + Math.max(-stepY, Math.min(stepY, mTargetCenterY - getCenterY())));
	}
}
