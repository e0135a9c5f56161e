// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public class Engine {
	private final Camera mCamera;
	private Scene mScene;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private float mSecondsElapsedTotal;
	private final AccelerometerData mAccelerometerData = new AccelerometerData();
	private IAccelerometerListener mAccelerometerListener;

	private final SensorEventListener mSensorEventListener = new SensorEventListener() {
		// Forwards any event, whatever its sensor type, and at any time; the engine's Engine
		// forwards accelerometer events only while it runs and passes accuracy changes, which are
		// dropped here, on to its accelerometer data.
		@Override
		public void onSensorChanged(final SensorEvent pEvent) {
			if (mAccelerometerListener != null) {
				mAccelerometerData.setValues(pEvent.values);
				mAccelerometerListener.onAccelerometerChanged(mAccelerometerData);
			}
		}

		@Override
		public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		}
	};

	public Engine(final Camera pCamera) {
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedTotal += pSecondsElapsed;
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		if (mCamera.hasHUD()) {
			mCamera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	/** Maps the touched pointer from surface to scene coordinates; the HUD gets it first, then the scene. */
	public boolean onTouch(final MotionEvent pEvent, final float pSurfaceWidth, final float pSurfaceHeight) {
		final int index = pEvent.getActionIndex();
		int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = MotionEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = MotionEvent.ACTION_UP;
		}
		final float ratioX = pSurfaceWidth > 0 ? mCamera.getWidth() / pSurfaceWidth : 1;
		final float ratioY = pSurfaceHeight > 0 ? mCamera.getHeight() / pSurfaceHeight : 1;
		final TouchEvent touchEvent = TouchEvent.obtain(mCamera.getMinX() + pEvent.getX(index) * ratioX,
				mCamera.getMinY() + pEvent.getY(index) * ratioY, action, pEvent.getPointerId(index), pEvent);
		if (mCamera.hasHUD() && mCamera.getHUD().onSceneTouchEvent(touchEvent)) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(touchEvent);
	}

	public boolean enableAccelerometerSensor(final Context pContext, final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometerListener = pAccelerometerListener;
		return sensorManager.registerListener(mSensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerometerSensor(final Context pContext) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.unregisterListener(mSensorEventListener);
		final boolean wasEnabled = mAccelerometerListener != null;
		mAccelerometerListener = null;
		return wasEnabled;
	}
}
