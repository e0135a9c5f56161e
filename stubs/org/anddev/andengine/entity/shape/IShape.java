// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape {
	public float getX();

	public float getY();

	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public void setPosition(final float pX, final float pY);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public float getRotation();

	public void setRotation(final float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public float getAlpha();

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void addShapeModifier(final IShapeModifier pShapeModifier);

	public boolean removeShapeModifier(final IShapeModifier pShapeModifier);

	public void clearShapeModifiers();

	public boolean collidesWith(final IShape pOtherShape);
}
