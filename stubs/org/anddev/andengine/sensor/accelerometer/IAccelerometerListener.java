// Stand-in for the AndEngine GLES1 API (org.anddev.andengine): written from this project's callers.
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData);
}
