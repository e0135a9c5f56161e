/*
 * A launch test for the main menu. It starts the activity and counts engine frames with its own
 * update handler. Over one second of frames it checks that the parallax background advances about
 * one unit per frame and that the rider cycles through tiles 0 to 2. It then checks that the game
 * service was started and that the static isStartF2FService flag, cleared before launch, was set.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameService;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.scene.MainMenuScene;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameDriver {

	@Test
	public void launchesToTheMainMenu() throws InterruptedException {
		CommonPortConst.isStartF2FService = false;
		start();
		assertTrue(ShadowLog.getLogsForTag("F2FGameActivity").stream().anyMatch(l -> l.msg.equals("setStatus MAINMENU")));
		MainMenuScene menu = (MainMenuScene) scene();
		ParallaxBackground2d background = (ParallaxBackground2d) menu.getBackground();
		Layer top = menu.getTopLayer();
		BaseAnimatedSprite rider = (BaseAnimatedSprite) top.getEntity(0);
		final Set<Integer> riderFrames = new HashSet<Integer>();
		final int[] frameCount = new int[1];
		activity.getEngine().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				frameCount[0]++;
				riderFrames.add(rider.getCurrentTileIndex());
			}

			public void reset() {
			}
		});
		float before = background.mParallaxValueX;
		frames(1000);
		assertTrue(frameCount[0] > 40);
		// The parallax value rises by one per frame, with a tolerance of 2: after 60 frames it is
		// about 60 above its earlier value.
		assertEquals(before + frameCount[0], background.mParallaxValueX, 2);
		assertEquals(Set.of(0, 1, 2), riderFrames);
		Intent service = null;
		// Polls up to 200 times, 10 ms apart (about two seconds of real time), so a service start
		// that arrives after the frames is still seen.
		for (int i = 0; i < 200 && service == null; i++) {
			service = shadowOf(activity).getNextStartedService();
			Thread.sleep(10);
		}
		assertEquals(F2FGameService.class.getName(), service.getComponent().getClassName());
		assertTrue(CommonPortConst.isStartF2FService);
	}
}
