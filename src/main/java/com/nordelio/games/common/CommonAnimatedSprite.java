/*
 * Turns an animated sprite into a button with two remembered animations. Each ordinary animate
 * call stores its arguments as the normal animation, and setTouchAnimationParameter stores the
 * click animation. A press enlarges the sprite; a release restores its scale, plays the click
 * frames through a listener and, when they end, restarts the normal frames and then calls
 * doAction, which subclasses override.
 */
package com.nordelio.games.common;

import android.view.MotionEvent;

import java.util.Arrays;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A button: a press scales it up a little; the release plays its click frames, then its normal
 * frames again, and calls doAction().
 */
public class CommonAnimatedSprite extends AnimatedSprite {
	/**
	 * The normal animation, rewritten by every animate(long, int, int, boolean) call and replayed
	 * after each click.
	 */
	private long mNormalDuration = CommonConst.ANIMATION_DURATION_NORMAL;
	private int mNormalFirst = 0;
	private int mNormalLast = 0;
	private boolean mNormalLoop = false;
	private long mClickDuration = CommonConst.ANIMATION_DURATION_CLICK;
	private int mClickFirst = 0;
	private int mClickLast = 0;
	private int mClickLoopCount = 0;
	/**
	 * True from a release until the click frames end; touches that arrive in between are consumed
	 * and ignored.
	 */
	private boolean mClicking = false;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public void animate(long pFrameDuration, int pFirstTileIndex, int pLastTileIndex, boolean pLoop) {
		mNormalDuration = pFrameDuration;
		mNormalFirst = pFirstTileIndex;
		mNormalLast = pLastTileIndex;
		mNormalLoop = pLoop;
		super.animate(pFrameDuration, pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void setTouchAnimationParameter(long pFrameDuration, int pFirstTileIndex, int pLastTileIndex, int pLoopCount) {
		mClickDuration = pFrameDuration;
		mClickFirst = pFirstTileIndex;
		mClickLast = pLastTileIndex;
		mClickLoopCount = pLoopCount;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (mClicking) {
			return true;
		}
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			setScale(1.1f);
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			setScale(1.0f);
			mClicking = true;
			// One duration per click frame, so mClickLast must not be below mClickFirst. With the
			// defaults 0 and 0, this is a single 80 ms frame showing tile 0.
			long[] durations = new long[mClickLast - mClickFirst + 1];
			Arrays.fill(durations, mClickDuration);
			// This is the array overload, not the overridden one, so the stored normal animation
			// stays as it was.
			animate(durations, mClickFirst, mClickLast, mClickLoopCount, new IAnimationListener() {
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					mClicking = false;
					animate(mNormalDuration, mNormalFirst, mNormalLast, mNormalLoop);
					doAction();
				}
			});
		}
		return true;
	}

	public void doAction() {
	}
}
