// Stand-in for the AndEngine GLES1 API (org.anddev.andengine): written from this project's callers.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
