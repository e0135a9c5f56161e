// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/** Loads the engine, resources and scene, then runs a frame every 16 ms on the main looper while resumed. */
public abstract class BaseGameActivity extends Activity {
	private static final long FRAME_INTERVAL_MILLIS = 16;

	protected Engine mEngine;
	private final Handler mFrameHandler = new Handler(Looper.getMainLooper());
	private long mLastFrameMillis;

	/**
	 * This stub runs frames on the main thread through a Handler, while AndEngine steps the engine
	 * on its own update thread and draws through a GL surface view.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastFrameMillis) / 1000f;
			mLastFrameMillis = now;
			mFrameHandler.postDelayed(this, FRAME_INTERVAL_MILLIS);
			mEngine.onUpdate(secondsElapsed);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pEvent) {
				mEngine.onTouch(pEvent, getWidth(), getHeight());
				return true;
			}
		});
		// AndEngine loads the resources and the scene at the first resume, not in onCreate.
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFrameHandler.removeCallbacks(mFrame);
		mLastFrameMillis = SystemClock.uptimeMillis();
		mFrameHandler.postDelayed(mFrame, FRAME_INTERVAL_MILLIS);
	}

	@Override
	protected void onPause() {
		mFrameHandler.removeCallbacks(mFrame);
		super.onPause();
	}
}
