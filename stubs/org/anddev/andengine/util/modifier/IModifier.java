// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the seconds it consumed, so a sequence can hand the rest on. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public float getDuration();

	public void reset();
}
