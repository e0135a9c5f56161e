// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Frame durations in ms; loop count -1 plays forever, 0 once, n plays n + 1 passes. */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;
	private static final long NANOS_PER_MILLI = 1000000L;

	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private long mAnimationDuration;
	private long mAnimationProgress;
	private int mLoopCount;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getTextureRegion().setCurrentTileIndex(pTileIndex);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void animate(final long pFrameDuration, final boolean pLoop) {
		animate(pFrameDuration, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDuration, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long pFrameDuration, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int tileCount = getTextureRegion().getTileCount();
		animate(durations(pFrameDuration, tileCount), 0, tileCount - 1, pLoopCount, pAnimationListener);
	}

	public void animate(final long pFrameDuration, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(durations(pFrameDuration, pLastTileIndex - pFirstTileIndex + 1), pFirstTileIndex, pLastTileIndex, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		// In this stub, a durations array of the wrong length is cut short or padded with
		// zero-length frames, and a one-tile range is accepted. The engine's AnimatedSprite throws
		// IllegalArgumentException in both cases: when the array length differs from the tile
		// count, and when fewer than two tiles are given.
		mFrameDurations = Arrays.copyOf(pFrameDurations, pLastTileIndex - pFirstTileIndex + 1);
		mFirstTileIndex = pFirstTileIndex;
		mAnimationDuration = 0;
		for (final long duration : mFrameDurations) {
			mAnimationDuration += duration * NANOS_PER_MILLI;
		}
		mAnimationProgress = 0;
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
	}

	private static long[] durations(final long pFrameDuration, final int pFrameCount) {
		final long[] durations = new long[pFrameCount];
		Arrays.fill(durations, pFrameDuration);
		return durations;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgress += (long) (pSecondsElapsed * 1000 * NANOS_PER_MILLI);
		if (mLoopCount != LOOP_CONTINUOUS && mAnimationProgress >= mAnimationDuration * (mLoopCount + 1)) {
			mAnimationRunning = false;
			setCurrentTileIndex(mFirstTileIndex + mFrameDurations.length - 1);
			if (mAnimationListener != null) {
				mAnimationListener.onAnimationEnd(this);
			}
			return;
		}
		long progress = mAnimationProgress % mAnimationDuration;
		int frame = 0;
		while (progress >= mFrameDurations[frame] * NANOS_PER_MILLI) {
			progress -= mFrameDurations[frame++] * NANOS_PER_MILLI;
		}
		setCurrentTileIndex(mFirstTileIndex + frame);
	}

	public interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);
	}
}
