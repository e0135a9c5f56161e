package com.nordelio.games.common.scene.dialog;

/** A dialog point of a level's map: its type and the rectangle that shows it. */
public class DynamicDialog {
	public final int mType;
	public final float mX;
	public final float mY;
	public final float mWidth;
	public final float mHeight;

	public DynamicDialog(int pType, float pX, float pY, float pWidth, float pHeight) {
		mType = pType;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
