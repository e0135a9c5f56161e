package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is this game's Android host here. It launches the launcher activity, lets
 * the main looper run a few seconds of frames and prints the log. Not part of the test run (its
 * name matches no test pattern); the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(F2FGameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
