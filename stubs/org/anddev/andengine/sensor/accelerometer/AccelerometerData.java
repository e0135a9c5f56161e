// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private float mX;
	private float mY;
	private float mZ;

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setValues(final float[] pValues) {
		mX = pValues[0];
		mY = pValues[1];
		mZ = pValues[2];
	}
}
