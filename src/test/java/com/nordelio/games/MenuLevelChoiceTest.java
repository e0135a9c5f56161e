/*
 * Robolectric tests that drive the menu through GameDriver. They cover pressing Play, where an
 * explosion and a bomb sound delay the switch to the level choice. They also cover entering level
 * 1 on its map, the unlock dialog of a locked level, the sound toggle surviving an activity
 * restart, and GameInfo's save file and star thresholds. The tests read private fields by
 * reflection and count status log lines to prove that a change happened exactly once. One test
 * sets the static Const.ONCE_LOAD_ALL_RESOURES and restores it in a finally block, so the flag
 * cannot leak into later tests.
 */
package com.nordelio.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.F2FScene.F2FCPASceneStatus;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import cpa.CpaOffer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The menu's Play, the level choice with its CPA lock, and the sound button. */
public class MenuLevelChoiceTest extends GameDriver {

	/**
	 * Counts the lines under the "F2FGameActivity" tag whose message is exactly "setStatus " plus
	 * the status. The tests use this to show a status was set once, even when Play is pressed
	 * twice.
	 */
	private long statusLogs(String pStatus) {
		return ShadowLog.getLogsForTag("F2FGameActivity").stream().filter(l -> l.msg.equals("setStatus " + pStatus)).count();
	}

	/**
	 * Sends only ACTION_DOWN at the shape's centre, with no release and no frames, unlike
	 * GameDriver.tap. The assertions right after it therefore see what the press alone did.
	 */
	private void press(Shape pShape) {
		touch(MotionEvent.ACTION_DOWN, pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
	}

	/**
	 * Relies on the Play button being the first touch area registered on the menu's layer 1.
	 */
	private Sprite playButton() {
		return (Sprite) ((MainMenuScene) scene()).getLayer(1).getTouchAreas().get(0);
	}

	/**
	 * 1500 ms of frames covers the explosion delay. The first test shows the menu still up after
	 * 400 ms and the level choice up by 1400 ms.
	 */
	private SubLevelOptionScene openLevelChoice() {
		start();
		press(playButton());
		frames(1500);
		return (SubLevelOptionScene) scene();
	}

	/**
	 * getDeclaredField searches only the object's own class, not its superclasses, so pName must
	 * be declared there.
	 */
	private Object field(Object pObject, String pName) throws Exception {
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}

	/**
	 * Returns the first object named "ROLE", in group order, or null if no group has one. The
	 * tests compare its y to tell which map a scene loaded.
	 */
	private static TMXObject role(TMXTiledMap pMap) {
		for (TMXObjectGroup group : pMap.getTMXObjectGroups()) {
			for (TMXObject object : group.getTMXObjects()) {
				if (object.getName().equals("ROLE")) {
					return object;
				}
			}
		}
		return null;
	}

	@Test
	public void playExplodesOnceThenOpensTheLevelChoice() {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		Layer layer = menu.getLayer(1);
		Sprite play = playButton();
		// The explosion is taken to be the last entity added to layer 1.
		AnimatedSprite explosion = (AnimatedSprite) layer.getEntity(layer.getEntityCount() - 1);
		Sound bomb = activity.mResource.getSoundByKey(Resource.SOUNDTURE.BARRIERBOMB_SOUND.mKey);
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertFalse(explosion.isVisible());
		assertFalse(bomb.isPlaying());

		press(play);
		assertFalse(play.isVisible());
		assertTrue(explosion.isVisible());
		assertTrue(bomb.isPlaying());
		frames(400);
		int tile = explosion.getCurrentTileIndex();
		assertTrue(tile > 0);
		// The bomb is paused by hand so the second press can show it is not replayed. The
		// explosion's frame does not go back, and the scene does not change yet.
		bomb.pause();
		press(play);
		assertFalse(bomb.isPlaying());
		assertTrue(explosion.getCurrentTileIndex() >= tile);
		assertSame(menu, scene());

		// After 400 + 1000 ms the explosion is hidden and the level choice shows. SUBLEVEL_OPTION
		// is logged once despite the two presses.
		frames(1000);
		assertFalse(explosion.isVisible());
		assertTrue(scene() instanceof SubLevelOptionScene);
		assertEquals(1, statusLogs("SUBLEVEL_OPTION"));
	}

	@Test
	public void levelOneStartsTheGameOnItsMap() throws Exception {
		SubLevelOptionScene choice = openLevelChoice();
		assertEquals(2, choice.mLevelButtons.length);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < choice.getTopLayer().getEntityCount(); i++) {
			if (choice.getTopLayer().getEntity(i) instanceof Text) {
				texts.add(((Text) choice.getTopLayer().getEntity(i)).getText());
			}
		}
		// The level numbers are Text entities on the choice's top layer. The first level's lock is
		// hidden and the second's is shown.
		assertTrue(texts.containsAll(List.of("1", "2")));
		assertFalse(choice.mLockSprites[0].isVisible());
		assertTrue(choice.mLockSprites[1].isVisible());

		// A tap on an unlocked level selects inside index 0 and logs GAME once.
		tap(choice.mLevelButtons[0]);
		assertEquals(0, activity.getMGameInfo().getMInsideIndex());
		assertEquals(1, statusLogs("GAME"));
		GameScene game = (GameScene) scene();
		assertSame(game, activity.getmGameScene());
		assertEquals(0, field(game, "level"));
		assertEquals(0, field(game, "insideIndex"));
		// Loads the expected map with a separate TMXLoader. Equal ROLE y values show that the game
		// scene loaded that map.
		TMXTiledMap expected = new TMXLoader(activity, activity.getEngine().getTextureManager(), TextureOptions.DEFAULT)
				.loadFromAsset(activity, "config/tmx/tmxlevel0_1.tmx");
		assertEquals(role(expected).getY(), role((TMXTiledMap) field(game, "mTMXTiledMap")).getY());
	}

	@Test
	public void withEveryResourceKeptTheGameTexturesReplaceAndFreeOnlyTheirOwn() {
		// Set before start, so the activity loads every resource up front.
		Const.ONCE_LOAD_ALL_RESOURES = true;
		try {
			start();
			Resource resource = activity.mResource;
			// Keeps the menu background's texture so the test can later check that it was freed.
			Texture menuBackground = resource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey).getTexture();
			press(playButton());
			frames(1500);
			tap(((SubLevelOptionScene) scene()).mLevelButtons[0]);
			assertTrue(scene() instanceof GameScene);
			// the game's background replaces the menu's, whose atlas is freed then
			assertFalse(activity.getEngine().getTextureManager().unloadTexture(menuBackground));
			// With every resource kept, unloadGameTextures drops the help region but keeps the
			// role region.
			resource.unloadGameTextures();
			assertTrue(resource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE.mKey) != null
					&& resource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_HELP.mKey) == null);
		} finally {
			Const.ONCE_LOAD_ALL_RESOURES = false;
		}
	}

	@Test
	public void lockedLevelOffersTheUnlockUntilGameInfoOpensIt() {
		SubLevelOptionScene choice = openLevelChoice();
		// Only the offer requests made after this point are compared below.
		int requests = CpaOffer.getRequests().size();
		// A locked level opens a TextDialog as a child scene and sets SHOW_DIALOG instead of
		// starting the game.
		tap(choice.mLevelButtons[1]);
		TextDialog dialog = (TextDialog) choice.getChildScene();
		assertEquals(F2FCPASceneStatus.SHOW_DIALOG, choice.mCPAStatus);

		// OK sends exactly one offer request, "level_1_2". It then opens a new dialog in place of
		// the old one, and the level stays locked.
		tap(dialog.mButtonOK);
		assertEquals(List.of("level_1_2"), CpaOffer.getRequests().subList(requests, CpaOffer.getRequests().size()));
		TextDialog again = (TextDialog) choice.getChildScene();
		assertNotSame(dialog, again);
		assertEquals(F2FCPASceneStatus.SHOW_DIALOG, choice.mCPAStatus);
		assertTrue(choice.mLockSprites[1].isVisible());

		// Cancel removes the dialog and resets the status to NONE. The level choice stays up, and
		// GAME is never logged.
		tap(again.mButtonCancel);
		assertFalse(choice.hasChildScene());
		assertEquals(F2FCPASceneStatus.NONE, choice.mCPAStatus);
		assertSame(choice, scene());
		assertTrue(choice.mLockSprites[1].isVisible());
		assertEquals(0, statusLogs("GAME"));

		// level 1 passed: the game-over pass enables and saves level 2
		GameInfo info = activity.getMGameInfo();
		// Enabling entry (0, 0, 1) and saving it hides the second level's lock within 50 ms of
		// frames. The next tap then goes straight into the game at inside index 1.
		info.updateEnableByIndex(0, 0, 1, true);
		info.saveGameInfo(activity);
		frames(50);
		assertFalse(choice.mLockSprites[1].isVisible());
		tap(choice.mLevelButtons[1]);
		assertFalse(choice.hasChildScene());
		assertEquals(1, info.getMInsideIndex());
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void soundButtonSwitchesMusicAndIsRemembered() {
		start();
		Music music = activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey);
		assertTrue(music.isPlaying());
		AnimatedSprite soundButton = ((MainMenuScene) scene()).getMainMenuButtons().mSoundSpr;
		// Turning sound off stops the music and also silences effects: the Play press below plays
		// no bomb.
		tap(soundButton);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(music.isPlaying());
		press(playButton());
		assertFalse(activity.mResource.getSoundByKey(Resource.SOUNDTURE.BARRIERBOMB_SOUND.mKey).isPlaying());

		// Forcing the static flag to the opposite value before the restart shows the choice was
		// saved, not just held in memory.
		controller.pause().stop().destroy();
		CommonConst.GAME_MUSIC_ON = true;
		start();
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());

		// The same check in the other direction: switching sound back on plays music, and the
		// setting survives a restart.
		tap(((MainMenuScene) scene()).getMainMenuButtons().mSoundSpr);
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertTrue(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
		controller.pause().stop().destroy();
		CommonConst.GAME_MUSIC_ON = false;
		start();
		assertTrue(CommonConst.GAME_MUSIC_ON);
		assertTrue(activity.mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying());
	}

	@Test
	public void levelLockGameInfoFileAndStars() throws Exception {
		start();
		MainMenuScene menu = (MainMenuScene) scene();
		// On a fresh install, level 1 of group 1 is open and level 2 is locked.
		assertFalse(menu.chkLevelLock(1, 1));
		assertTrue(menu.chkLevelLock(1, 2));

		GameInfo info = new GameInfo();
		info.setMInsideIndex(1);
		info.updateEnableByIndex(0, 0, 1, true);
		info.updateScoreByIndex(0, 0, 1, 1234);
		info.updateStarByIndex(0, 0, 1, 2);
		info.saveGameInfo(activity);
		File file = new File(Environment.getExternalStorageDirectory(), TablePath.INFO_GAME_PATH);
		// Records are split by ";". The first ends with the inside index (1). Each later record
		// holds the three level indices, the best score, the stars and an enabled flag, so entry
		// (0, 0, 1) saves as 0,0,1,1234,2,1. Entry (0, 0, 0) is enabled by default.
		assertEquals("0,0,1;0,0,0,0,0,1;0,0,1,1234,2,1", new String(Files.readAllBytes(file.toPath())));
		GameInfo read = new GameInfo();
		read.readGameInfo();
		assertEquals(1, read.getMInsideIndex());
		LevelEntity entity = read.getLevelEntityByIndex(0, 0, 1);
		assertEquals(1234, entity.getLevelScoreMax());
		assertEquals(2, entity.getStar());
		assertTrue(entity.isEnable());
		// A file that does not parse gives defaults, not an exception: inside index 0, and level
		// (0, 0, 1) disabled.
		Files.write(file.toPath(), "not,a;number".getBytes());
		GameInfo broken = new GameInfo();
		broken.readGameInfo();
		assertEquals(0, broken.getMInsideIndex());
		assertFalse(broken.getLevelEntityByIndex(0, 0, 1).isEnable());

		// The thresholds act as inclusive lower bounds. 99 gives 0 stars, 100 and 199 give 1, 200
		// gives 2, and 300 or any higher score gives 3.
		int[] thresholds = { 100, 200, 300 };
		int[] scores = { 0, 99, 100, 199, 200, 299, 300, 5000 };
		int[] stars = new int[scores.length];
		for (int i = 0; i < scores.length; i++) {
			stars[i] = info.getStarClassification(thresholds, scores[i]);
		}
		assertArrayEquals(new int[] { 0, 0, 1, 1, 2, 2, 3, 3 }, stars);
	}
}
