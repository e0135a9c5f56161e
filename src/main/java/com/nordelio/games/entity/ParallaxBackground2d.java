/*
 * A colour background that also holds two parallax values and a list of entities, each with its
 * own factor per axis, a shape, repeat flags and a cull flag. setParallaxValue sets both axes
 * together, addParallaxEntity appends in call order, and getParallaxEntities returns the live list
 * itself, so changes made through it change the background.
 */
package com.nordelio.games.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A background of shapes that scroll on both axes, each by the parallax value times its own
 * factor.
 */
public class ParallaxBackground2d extends ColorBackground {

	/**
	 * The reference is final, but the list stays mutable through addParallaxEntity and
	 * getParallaxEntities.
	 */
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public float mParallaxValueX;
	public float mParallaxValueY;

	public ParallaxBackground2d(final float pRed, final float pGreen,
			final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void setParallaxValue(final float pParallaxValueX,
			final float pParallaxValueY) {
		mParallaxValueX = pParallaxValueX;
		mParallaxValueY = pParallaxValueY;
	}

	public void addParallaxEntity(final ParallaxBackground2dEntity pEntity) {
		mParallaxEntities.add(pEntity);
	}

	public ArrayList<ParallaxBackground2dEntity> getParallaxEntities() {
		return mParallaxEntities;
	}

	/**
	 * Every field is final and is set once in the constructor.
	 */
	public static class ParallaxBackground2dEntity {
		public final float mParallaxFactorX;
		public final float mParallaxFactorY;
		public final Shape mShape;
		public final boolean mRepeatX;
		public final boolean mRepeatY;
		public final boolean mShouldCull;

		public ParallaxBackground2dEntity(final float pParallaxFactorX,
				final float pParallaxFactorY, final Shape pShape,
				final boolean pRepeatX, final boolean pRepeatY,
				final boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mShape = pShape;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
		}
	}
}
