// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.audio.music;

/**
 * Keeps the play, loop and position state of one music track; nothing is heard.
 */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;
	private int mPosition;

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}
