package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.entity.MotoGameOverDialog;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The end of a run on level 1: crash, fall, finish, and the game-over dialog's buttons. */
// GameScene times the death wait and the run with System.currentTimeMillis(); instrumenting it
// lets Robolectric's clock, which drives the frames, drive those too.
@Config(instrumentedPackages = "com.nordelio.games.scene.GameScene")
public class GameEndTest extends GameDriver {
	private SensorManager mSensors;
	private SubLevelOptionScene mFirstChoice;

	/** Starts the game, presses Play, then the level button pInside, and confirms the start hint. */
	private GameScene enter(int pInside) {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("game_settings", Context.MODE_PRIVATE).edit().putBoolean("help_show", false).commit();
		mSensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(mSensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start();
		tap((Shape) scene().getLayer(1).getTouchAreas().get(0));
		for (int i = 0; i < 50 && !(scene() instanceof SubLevelOptionScene); i++) frames(100);
		mFirstChoice = (SubLevelOptionScene) scene();
		tap(mFirstChoice.mLevelButtons[pInside]);
		GameScene game = (GameScene) scene();
		tap(((TextDialog) game.getChildScene()).mButtonOK);
		for (int i = 0; i < 50 && game.isGameOver; i++) frames(100);
		assertFalse(game.isGameOver);
		return game;
	}

	private void tilt(float pY) {
		Sensor sensor = mSensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, pY, 0 }).setTimestamp(1).build());
	}

	/** Holds the throttle (the first touch after the start hint is dropped), and N2O if asked. */
	private void throttle(GameScene pGame, boolean pN2O) {
		touch(MotionEvent.ACTION_DOWN, 700, 150);
		touch(MotionEvent.ACTION_UP, 700, 150);
		touch(MotionEvent.ACTION_DOWN, 700, 150);
		if (pN2O) {
			frames(500);
			touch(MotionEvent.ACTION_DOWN, pGame.mN2OSpr.getX() + pGame.mN2OSpr.getWidth() / 2, pGame.mN2OSpr.getY() + pGame.mN2OSpr.getHeight() / 2);
		}
	}

	/** Runs frames (tilting each one unless pTilt is 0) until pDone; closes a share point's dialog. */
	private void rideUntil(GameScene pGame, float pTilt, java.util.function.BooleanSupplier pDone) {
		for (int i = 0; i < 1200 && !pDone.getAsBoolean(); i++) {
			if (pGame.getChildScene() instanceof Dialog4Share) {
				tap(((Dialog4Share) pGame.getChildScene()).mSpriteShareClose);
			}
			if (pTilt != 0) tilt(pTilt);
			frames(16);
		}
		assertTrue(pDone.getAsBoolean());
	}

	private MotoGameOverDialog finish(GameScene pGame) {
		throttle(pGame, true);
		rideUntil(pGame, 0, () -> pGame.getChildScene() instanceof MotoGameOverDialog);
		return (MotoGameOverDialog) pGame.getChildScene();
	}

	private static <T> T field(Object pObject, String pName) throws Exception {
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		@SuppressWarnings("unchecked") T value = (T) field.get(pObject);
		return value;
	}

	private <T extends Entity> List<T> entities(Scene pScene, Class<T> pType) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < pScene.getTopLayer().getEntityCount(); i++) {
			Entity entity = pScene.getTopLayer().getEntity(i);
			if (pType.isInstance(entity)) list.add(pType.cast(entity));
		}
		return list;
	}

	private List<String> texts(Scene pScene) {
		List<String> list = new ArrayList<String>();
		for (Text text : entities(pScene, Text.class)) list.add(text.getText());
		return list;
	}

	/** The dialog's star sprites drawn from the given star texture. */
	private List<Sprite> stars(Scene pScene, CommonResource.TEXTURE pStar) {
		TextureRegion star = activity.commonResource.getTextureRegionByKey(pStar.mKey);
		List<Sprite> list = new ArrayList<Sprite>();
		for (Sprite sprite : entities(pScene, Sprite.class)) {
			TextureRegion region = sprite.getTextureRegion();
			if (region.getTexture() == star.getTexture() && region.getTexturePositionX() == star.getTexturePositionX()
					&& region.getTexturePositionY() == star.getTexturePositionY()) list.add(sprite);
		}
		return list;
	}

	private String string(int pId) {
		return activity.getResources().getString(pId);
	}

	private static File infoFile() {
		return new File(Environment.getExternalStorageDirectory(), TablePath.INFO_GAME_PATH);
	}

	private void assertFailureDialog(GameScene pGame, int pEventsBefore) {
		MotoGameOverDialog dialog = (MotoGameOverDialog) pGame.getChildScene();
		assertTrue(pGame.isGameOver);
		assertTrue(texts(dialog).contains(string(R.string.str_dilaog_fail)));
		assertTrue(texts(dialog).contains("1-1"));
		assertEquals(2, entities(dialog, CommonAnimatedSprite.class).size());
		assertTrue(stars(dialog, CommonResource.TEXTURE.STAR_LINGHT).isEmpty());
		assertTrue(stars(dialog, CommonResource.TEXTURE.STAR_UNLINGHT).isEmpty());
		assertEquals(pEventsBefore + 1, AnalyticsTracker.getEvents().size());
		assertEquals("3", AnalyticsTracker.getEvents().get(pEventsBefore).mAction);
		assertFalse(infoFile().exists());
	}

	@Test
	public void crashOnTheLastLifeSeparatesTheRiderThenOpensTheFailureDialog() throws Exception {
		GameScene game = enter(0);
		RoleEntity role = field(game, "motorEntiy");
		World world = ((PhysicsWorld) field(game, "mPhysicsWorld")).getWorld();
		assertEquals(1, role.lifeNum);
		int events = AnalyticsTracker.getEvents().size();
		throttle(game, false);
		rideUntil(game, -9.8f, () -> role.isDead);
		assertTrue(game.enableSeparated);
		assertTrue(activity.mResource.getSoundByKey(Resource.SOUNDTURE.DIE_SOUND.mKey).isPlaying());
		assertNull(role.mMotor1);
		assertNull(role.mMotor2);
		assertNull(role.mMotor3);
		assertEquals(0, world.getJointCount());
		assertEquals(BodyDef.BodyType.DynamicBody, role.roleBody.getType());
		assertTrue(role.roleBody.getJointList().isEmpty());
		assertTrue(role.rider.getCurrentTileIndex() >= 12);
		assertTrue(role.explsion.isVisible() && role.explsion.isAnimationRunning());
		assertEquals(role.mMotorcycle.getX(), role.explsion.getX(), 0.01f);
		assertFalse(role.mMotorcycle.isVisible());

		frames(2700);
		assertNull(game.getChildScene());
		frames(150);
		assertTrue(game.getChildScene() instanceof MotoGameOverDialog);
		assertFailureDialog(game, events);
	}

	@Test
	public void fallingBelowTheMapOpensTheFailureDialog() throws Exception {
		GameScene game = enter(0);
		RoleEntity role = field(game, "motorEntiy");
		int events = AnalyticsTracker.getEvents().size();
		throttle(game, false);
		frames(1000);
		// The ground runs unbroken between the walls, so no input makes the bike fall: drop it.
		for (Body body : new Body[] { role.mMotoBody, role.mWheelBody1, role.mWheelBody2, role.roleBody }) {
			body.setTransform(body.getPosition().x, body.getPosition().y + 6, body.getAngle());
		}
		frames(50);
		assertTrue(role.mMotorcycle.getY() + role.mMotorcycle.getHeight() >= 480);
		assertFalse(role.isDead);
		assertTrue(game.getChildScene() instanceof MotoGameOverDialog);
		assertFailureDialog(game, events);
	}

	@Test
	public void finishingSavesTheRunAndShowsItsResult() throws Exception {
		GameScene game = enter(0);
		int events = AnalyticsTracker.getEvents().size();
		throttle(game, true);
		rideUntil(game, 0, () -> game.isPass);
		assertTrue(activity.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_PASSLEVEL.mKey).isPlaying());
		assertFalse(game.isGameOver);
		float cameraAtFinish = camera().getMinX();
		rideUntil(game, 0, () -> game.getChildScene() instanceof MotoGameOverDialog);
		MotoGameOverDialog dialog = (MotoGameOverDialog) game.getChildScene();

		// the time bonus went into the score, which counts it as one more "flip"
		int laps = game.cireValue - 1;
		assertTrue(game.timeValue > 1);
		assertEquals(360 * laps + 100 * game.timeValue, game.mScore);
		int stars = new GameInfo().getStarClassification(new int[] { 100, 400, 800 }, game.mScore);
		assertTrue(stars >= 2);
		String[] saved = new String(Files.readAllBytes(infoFile().toPath())).split(";");
		assertEquals("0,0,0", saved[0]);
		assertEquals("0,0,0," + game.mScore + "," + stars + ",1", saved[1]);
		assertEquals("0,0,1,0,0,1", saved[2]);

		List<String> texts = texts(dialog);
		assertTrue(texts.contains("1-1"));
		assertTrue(dialog.topTxt.isVisible());
		assertEquals(String.valueOf(game.mScore), dialog.topScoreValueTxt.getText());
		assertTrue(texts.contains(String.format("%3d X %3d%s = %5d", 360, laps, " flips", 360 * laps)));
		assertTrue(texts.contains(String.format("%3d X %3d%s = %5d", 100, game.timeValue, " s", 100 * game.timeValue)));
		assertTrue(texts.contains(String.format("= %5d", game.mScore)));
		assertTrue(dialog.isGetHightScore);
		assertTrue(entities(dialog, Sprite.class).contains(dialog.mNewRecordSpr));
		assertEquals(3, entities(dialog, CommonAnimatedSprite.class).size());
		assertEquals("2", AnalyticsTracker.getEvents().get(events).mAction);
		assertEquals(game.mScore, AnalyticsTracker.getEvents().get(events).mValue);

		// the lit stars pop in one after another; the unlit ones show from the start
		List<Sprite> lit = stars(dialog, CommonResource.TEXTURE.STAR_LINGHT);
		assertEquals(stars, lit.size());
		assertEquals(3 - stars, stars(dialog, CommonResource.TEXTURE.STAR_UNLINGHT).size());
		assertTrue(lit.get(0).isVisible());
		assertFalse(lit.get(1).isVisible());
		frames(1100);
		assertFalse(lit.get(1).isVisible());
		frames(200);
		assertTrue(lit.get(1).isVisible());
		assertTrue(lit.get(1).getScaleX() > 1);
		frames(600);
		assertEquals(1f, lit.get(1).getScaleX(), 0f);

		// meanwhile the camera scrolled back to the map's origin
		assertTrue(cameraAtFinish > 3000);
		assertEquals(0f, camera().getMinX(), 0f);
		assertEquals(0f, camera().getMinY(), 0f);
	}
}
