// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.IShape;

public class Camera {
	private float mMinX;
	private float mMaxX;
	private float mMinY;
	private float mMaxY;
	private IShape mChaseShape;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMaxX = pX + pWidth;
		mMinY = pY;
		mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMinY() {
		return mMinY;
	}

	public float getWidth() {
		return mMaxX - mMinX;
	}

	public float getHeight() {
		return mMaxY - mMinY;
	}

	public float getCenterX() {
		return (mMinX + mMaxX) / 2;
	}

	public float getCenterY() {
		return (mMinY + mMaxY) / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - getCenterX();
		final float dY = pCenterY - getCenterY();
		mMinX += dX;
		mMaxX += dX;
		mMinY += dY;
		mMaxY += dY;
	}

	public IShape getChaseShape() {
		return mChaseShape;
	}

	public void setChaseShape(final IShape pChaseShape) {
		mChaseShape = pChaseShape;
	}

	public void updateChaseShape() {
		if (mChaseShape != null) {
			setCenter(mChaseShape.getX() + mChaseShape.getWidthScaled() / 2, mChaseShape.getY() + mChaseShape.getHeightScaled() / 2);
		}
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public boolean hasHUD() {
		return mHUD != null;
	}

	/**
	 * Only the chase shape is followed here, and Engine.onUpdate updates the HUD; the engine's
	 * Camera.onUpdate updates its HUD itself.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		updateChaseShape();
	}
}
