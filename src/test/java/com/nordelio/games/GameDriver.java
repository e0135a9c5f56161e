package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player would: the launcher activity, touches on its content view, frames. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	protected ActivityController<F2FGameActivity> controller;
	protected F2FGameActivity activity;

	protected F2FGameActivity start() {
		controller = Robolectric.buildActivity(F2FGameActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	protected void frames(long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected Camera camera() {
		return activity.getEngine().getCamera();
	}

	protected View contentView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at a point of the camera's view (0..width, 0..height), sent to the content view. */
	protected void touch(int pAction, float pCameraX, float pCameraY) {
		View view = contentView();
		float x = pCameraX * view.getWidth() / camera().getWidth();
		float y = pCameraY * view.getHeight() / camera().getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A press and release on the centre of a shape that lies in camera coordinates (HUD, dialogs). */
	protected void tap(Shape pShape) {
		float x = pShape.getX() + pShape.getWidth() / 2;
		float y = pShape.getY() + pShape.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(50);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(300);
	}
}
