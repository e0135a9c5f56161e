/*
 * Robolectric tests for how a run ends. enter goes through the menu and level choice into a level
 * and confirms the start hint. throttle, tilt and rideUntil then play it by sending touches,
 * accelerometer events and frames. The tests check a crash on the last life, a fall below the map,
 * a pass with its score, save file, stars and camera, and the game-over dialog's share, menu,
 * replay and next buttons. They also check the time-bonus and star rules, a last level's dialog,
 * and ground hits that do not end the run. The save file on external storage, read by infoFile, is
 * what the tests use to show whether a run saved.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsTracker;
import android.content.*;
import android.hardware.*;
import android.os.Environment;
import android.view.MotionEvent;
import com.badlogic.gdx.physics.box2d.*;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.*;
import com.nordelio.games.common.store.data.*;
import com.nordelio.games.entity.*;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.*;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
import java.util.stream.StreamSupport;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** The end of a run: crash, fall, finish, and the game-over dialog with its buttons. */
// GameScene times the death wait and the run with System.currentTimeMillis(); instrumenting it
// lets Robolectric's clock, which runs the frames, run those clocks too.
@Config(instrumentedPackages = "com.nordelio.games.scene.GameScene")
public class GameEndTest extends GameDriver {
	private SensorManager mSensors;
	private SubLevelOptionScene mFirstChoice;

	/** Starts the game, presses Play, then level button pInside, and confirms the start hint. */
	private GameScene enter(int pInside) {
		Context app = RuntimeEnvironment.getApplication();
		// Turns the "help_show" setting off before start. On entry the only child scene is then
		// the start TextDialog that enter confirms.
		app.getSharedPreferences("game_settings", Context.MODE_PRIVATE).edit().putBoolean("help_show", false).commit();
		// The accelerometer is added to the shadow SensorManager before start, so the game has a
		// sensor to register with and tilt can reach its listener.
		mSensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(mSensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start();
		tap((Shape) scene().getLayer(1).getTouchAreas().get(0));
		// Waits up to 5 s for the Play explosion to hand over to the level choice.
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
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 0, pY, 0 }).build());
	}

	/** Holds the throttle (the first touch after the start hint is dropped), and N2O if asked. */
	private void throttle(GameScene pGame, boolean pN2O) {
		// Because the first touch after the hint is dropped, a down-up pair comes before the real
		// down. No release follows, so the throttle stays held.
		touch(MotionEvent.ACTION_DOWN, 700, 150);
		touch(MotionEvent.ACTION_UP, 700, 150);
		touch(MotionEvent.ACTION_DOWN, 700, 150);
		if (pN2O) {
			frames(500);
			// Presses 20 px inside the N2O sprite's top-left corner, as a second held touch.
			touch(MotionEvent.ACTION_DOWN, pGame.mN2OSpr.getX() + 20, pGame.mN2OSpr.getY() + 20);
		}
	}

	/** Runs frames, tilting on each unless pTilt is 0, until pDone; closes a share point's dialog. */
	private void rideUntil(GameScene pGame, float pTilt, BooleanSupplier pDone) {
		// Runs at most 1200 frames of 16 ms, about 19 s. A share point's Dialog4Share is closed as
		// soon as it appears, so the ride can go on.
		for (int i = 0; i < 1200 && !pDone.getAsBoolean(); i++) {
			if (pGame.getChildScene() instanceof Dialog4Share) tap(((Dialog4Share) pGame.getChildScene()).mSpriteShareClose);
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

	@SuppressWarnings("unchecked")
	private static <T> T field(Object pObject, String pName) throws Exception {
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return (T) field.get(pObject);
	}

	private <T> List<T> entities(Scene pScene, Class<T> pType) {
		return IntStream.range(0, pScene.getTopLayer().getEntityCount()).mapToObj(pScene.getTopLayer()::getEntity).filter(pType::isInstance)
				.map(pType::cast).toList();
	}

	private List<String> texts(Scene pScene) { return entities(pScene, Text.class).stream().map(Text::getText).toList(); }

	private List<CommonAnimatedSprite> buttons(Scene pDialog) { return entities(pDialog, CommonAnimatedSprite.class); }

	/** The dialog's sprites drawn from pRegion or a clone of it. */
	private List<Sprite> sprites(Scene pScene, TextureRegion pRegion) {
		// Matches on the atlas texture and position rather than on the object, so clones of the
		// region count too.
		return entities(pScene, Sprite.class).stream().filter(e -> e.getTextureRegion().getTexture() == pRegion.getTexture()
				&& e.getTextureRegion().getTexturePositionX() == pRegion.getTexturePositionX()
				&& e.getTextureRegion().getTexturePositionY() == pRegion.getTexturePositionY()).toList();
	}

	private TextureRegion star(boolean pLit) {
		return activity.commonResource.getTextureRegionByKey((pLit ? CommonResource.TEXTURE.STAR_LINGHT : CommonResource.TEXTURE.STAR_UNLINGHT).mKey);
	}

	/** Moves the bike's bodies pDown metres down. */
	private static void move(RoleEntity pRole, float pDown) {
		// Moves all four bodies by the same amount so the bike keeps its shape. Moving up
		// (negative) also sets each angle to 0; moving down keeps the angle.
		for (Body body : new Body[] { pRole.mMotoBody, pRole.mWheelBody1, pRole.mWheelBody2, pRole.roleBody }) {
			body.setTransform(body.getPosition().x, body.getPosition().y + pDown, pDown < 0 ? 0 : body.getAngle());
		}
	}

	private static File infoFile() { return new File(Environment.getExternalStorageDirectory(), TablePath.INFO_GAME_PATH); }

	private void assertFailureDialog(GameScene pGame, int pEventsBefore) {
		MotoGameOverDialog dialog = (MotoGameOverDialog) pGame.getChildScene();
		// A failed run shows the fail text, the label "1-1" and two buttons, with no stars. It
		// writes no save file and logs one analytics event with action "3".
		assertTrue(texts(dialog).containsAll(List.of(activity.getString(R.string.str_dilaog_fail), "1-1")));
		assertEquals(2, buttons(dialog).size());
		assertTrue(sprites(dialog, star(true)).isEmpty() && sprites(dialog, star(false)).isEmpty() && !infoFile().exists());
		assertEquals(List.of("3"), AnalyticsTracker.getEvents().stream().skip(pEventsBefore).map(e -> e.mAction).toList());
	}

	@Test
	public void crashOnTheLastLifeSeparatesTheRiderThenOpensTheFailureDialog() throws Exception {
		GameScene game = enter(0);
		RoleEntity role = field(game, "motorEntiy");
		World world = ((PhysicsWorld) field(game, "mPhysicsWorld")).getWorld();
		int events = AnalyticsTracker.getEvents().size();
		throttle(game, false);
		// Tilting -9.8 on every frame tips the bike until it crashes.
		rideUntil(game, -9.8f, () -> role.isDead);
		assertTrue(activity.mResource.getSoundByKey(Resource.SOUNDTURE.DIE_SOUND.mKey).isPlaying());
		// Separation removes every joint and leaves the rider with its own dynamic body.
		assertEquals(0, world.getJointCount());
		assertEquals(BodyDef.BodyType.DynamicBody, role.roleBody.getType());
		// The rider shows a crash frame (tile 12 or later). The explosion plays where the
		// motorcycle was, and the motorcycle is hidden.
		assertTrue(role.rider.getCurrentTileIndex() >= 12);
		assertTrue(role.explsion.isVisible() && role.explsion.isAnimationRunning() && !role.mMotorcycle.isVisible());
		assertEquals(role.mMotorcycle.getX(), role.explsion.getX(), 0.01f);
		frames(2700);
		assertNull(game.getChildScene());
		// the rider's sprite falls free with its new box body
		assertEquals(role.roleBody.getPosition().y * 32, role.rider.getY() + role.rider.getHeight() / 2, 0.5f);
		frames(150); // 2.75 s after the separation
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
		move(role, 6);
		frames(50);
		assertTrue(role.mMotorcycle.getY() + role.mMotorcycle.getHeight() >= 480 && !role.isDead);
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
		// Records the camera at the moment of the pass, to compare with its later return to the
		// origin.
		float cameraAtFinish = camera().getMinX();
		rideUntil(game, 0, () -> game.getChildScene() instanceof MotoGameOverDialog);
		MotoGameOverDialog dialog = (MotoGameOverDialog) game.getChildScene();
		// the time bonus went into the score, where it also counted as one "flip"
		int laps = game.cireValue - 1;
		assertTrue(game.timeValue > 1);
		// For example, 2 flips and a 5 s bonus give 360 × 2 + 100 × 5 = 1220.
		assertEquals(360 * laps + 100 * game.timeValue, game.mScore);
		// With thresholds 100, 400 and 800, a score of 1220 earns 3 stars.
		int stars = new GameInfo().getStarClassification(new int[] { 100, 400, 800 }, game.mScore);
		assertTrue(stars >= 2);
		// The first record's inside index is 0. Level (0, 0, 0) keeps the run's score and stars,
		// and level (0, 0, 1) is now enabled with no score yet.
		assertEquals("0,0,0;0,0,0," + game.mScore + "," + stars + ",1;0,0,1,0,0,1", new String(Files.readAllBytes(infoFile().toPath())));
		// The lines are padded by the format: 360 and 2 flips give "360 X   2 flips =   720".
		assertTrue(texts(dialog).containsAll(List.of("1-1", String.format("%3d X %3d%s = %5d", 360, laps, " flips", 360 * laps),
				String.format("%3d X %3d%s = %5d", 100, game.timeValue, " s", 100 * game.timeValue), String.format("= %5d", game.mScore))));
		// The first pass beats the stored score of 0, so the new-record text and badge show.
		assertTrue(dialog.topTxt.isVisible() && entities(dialog, Sprite.class).contains(dialog.mNewRecordSpr));
		assertEquals(String.valueOf(game.mScore), dialog.topScoreValueTxt.getText());
		// Three buttons on a pass: index 0 is menu, 1 is replay and 2 is next, as the later tests
		// use them.
		assertEquals(3, buttons(dialog).size());
		AnalyticsTracker.Event event = AnalyticsTracker.getEvents().get(events);
		assertEquals("2 " + game.mScore, event.mAction + " " + event.mValue);
		// the lit stars pop in one after another; the unlit ones show from the start
		List<Sprite> lit = sprites(dialog, star(true));
		assertEquals(stars, lit.size());
		assertEquals(3 - stars, sprites(dialog, star(false)).size());
		// The second lit star is still hidden at 1100 ms. By 1300 ms it shows scaled up, and by
		// 1900 ms it has settled at scale 1.
		assertTrue(lit.get(0).isVisible() && !lit.get(1).isVisible());
		frames(1100);
		assertFalse(lit.get(1).isVisible());
		frames(200);
		assertTrue(lit.get(1).isVisible() && lit.get(1).getScaleX() > 1);
		frames(600);
		assertEquals(1f, lit.get(1).getScaleX(), 0f);
		// meanwhile the camera went back to the map's origin
		assertTrue(cameraAtFinish > 3000 && camera().getMinX() == 0 && camera().getMinY() == 0);
	}

	@Test
	public void theShareButtonHandsAndroidAShareIntent() {
		MotoGameOverDialog dialog = finish(enter(0));
		Sprite share = sprites(dialog, activity.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_SHARE_BTN.mKey)).get(0);
		List<String> texts = IntStream.of(R.string.game_share_content, R.string.game_share_content1, R.string.game_share_content2)
				.mapToObj(id -> activity.getString(id) + " " + PortConst.SHARE_URL).toList();
		// Each of the two taps starts one ACTION_SEND whose text is one of the three share strings
		// followed by PortConst.SHARE_URL. No third intent follows.
		for (int press = 0; press < 2; press++) {
			tap(share);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, intent.getAction());
			assertTrue(texts.contains(intent.getStringExtra(Intent.EXTRA_TEXT)));
		}
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void menuClosesTheDialogScrollsBackThenShowsTheLevelChoiceWithLevel2Open() {
		GameScene game = enter(0);
		assertTrue(mFirstChoice.mLockSprites[1].isVisible());
		MotoGameOverDialog dialog = finish(game);
		// what shows on each frame, and the camera's left edge then
		List<String> steps = new ArrayList<String>();
		List<Float> cameraX = new ArrayList<Float>();
		activity.getEngine().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				steps.add(game.getChildScene() == dialog ? "dialog" : scene() == game ? "game" : scene().getClass().getSimpleName());
				cameraX.add(camera().getMinX());
			}

			public void reset() {
			}
		});
		tap(buttons(dialog).get(0));
		frames(1500);
		// Removing repeats while keeping order shows the frames went dialog, then game, then the
		// level choice, with nothing in between.
		assertEquals(List.of("dialog", "game", "SubLevelOptionScene"), new ArrayList<String>(new LinkedHashSet<String>(steps)));
		assertEquals("SubLevelOptionScene", steps.get(steps.size() - 1));
		// On the first frame after the dialog closes, the camera is still past 1000. By the last
		// game frame it is within 5 px of 0, so the scroll back ends before the level choice
		// opens.
		assertTrue(cameraX.get(steps.indexOf("game")) > 1000 && cameraX.get(steps.lastIndexOf("game")) <= 5);
		SubLevelOptionScene choice = (SubLevelOptionScene) scene();
		// Passing level 1 leaves both level locks hidden.
		assertFalse(choice.mLockSprites[0].isVisible() || choice.mLockSprites[1].isVisible());
	}

	@Test
	public void replayStartsTheSameLevelAfresh() throws Exception {
		GameScene game = enter(0);
		tap(buttons(finish(game)).get(1));
		frames(1500);
		GameScene replay = (GameScene) scene();
		assertNotSame(game, replay);
		RoleEntity role = field(replay, "motorEntiy");
		// The replay is a new scene in its start state: score 0, meter 0, 5 N2O charges, N2O tile
		// 0, bike at (160, 327) and gameOverRect at y 240.
		assertEquals(List.of(0, 0, 5, 0, 160, 327, 240), List.of(replay.mScore, replay.mMeter, replay.mN2OCount, replay.mN2OSpr.getCurrentTileIndex(),
				Math.round(role.mMotorcycle.getX()), Math.round(role.mMotorcycle.getY()), Math.round(replay.gameOverRect.getY())));
		tap(((TextDialog) replay.getChildScene()).mButtonOK);
		assertFalse(replay.isGameOver);
	}

	@Test
	public void nextPassesTheLockCheckAndStartsLevel2WithItsOwnMapAndData() throws Exception {
		GameScene game = enter(0);
		tap(buttons(finish(game)).get(2));
		frames(1500);
		GameScene next = (GameScene) scene();
		assertNotSame(game, next);
		// The lock check lets Next through, so the CPA status stays NONE and no dialog opens.
		assertEquals(GameScene.F2FCPASceneStatus.NONE, game.mCPAStatus);
		assertEquals(1, activity.getMGameInfo().getMInsideIndex());
		RoleEntity role = field(next, "motorEntiy");
		// Level 2 has a different bike y (307), gameOverRect y (235) and second ground point y
		// (100), which shows its own map and ground data loaded.
		assertEquals(List.of(307, 235, 100), List.of(Math.round(role.mMotorcycle.getY()), Math.round(next.gameOverRect.getY()),
				Math.round(next.dataInfo.getPoints().get(1).y)));
		assertNull(next.mTutorial);
		tap(((TextDialog) next.getChildScene()).mButtonOK);
		// Level 2 is still running after 3.5 s.
		frames(3500);
		assertFalse(next.isGameOver);
	}

	@Test
	public void timeBonusAndStarRules() {
		GameScene game = enter(0);
		// 600 m in 45 s gives a bonus of 1500 with timeValue 15. At 60 s and at 70 s the bonus is
		// 100 with timeValue 1.
		game.mMeter = 600;
		game.mElapsedSeconds = 45;
		assertEquals(1500, game.getTimeScore());
		assertEquals(15, game.timeValue);
		for (int seconds : new int[] { 60, 70 }) {
			game.mElapsedSeconds = seconds;
			assertEquals(100, game.getTimeScore());
			assertEquals(1, game.timeValue);
		}
		int[] levels = { 100, 400, 800 };
		GameInfo info = activity.getMGameInfo();
		// The same inclusive lower bounds as the pass test: 99 gives 0 stars, 100 gives 1, 799
		// gives 2 and 800 gives 3.
		assertEquals(List.of(0, 1, 2, 3), List.of(info.getStarClassification(levels, 99), info.getStarClassification(levels, 100),
				info.getStarClassification(levels, 799), info.getStarClassification(levels, 800)));
	}

	@Test
	public void theLastLevelGetsTwoButtonsAndTheBadgeNeedsABetterScore() throws Exception {
		infoFile().getParentFile().mkdirs();
		// Stores level 2 with a best score of 100000 and 3 stars before entering it.
		Files.write(infoFile().toPath(), "0,0,0;0,0,0,300,1,1;0,0,1,100000,3,1".getBytes());
		GameScene game = enter(1);
		game.showGameoverDialog(true);
		MotoGameOverDialog dialog = (MotoGameOverDialog) game.getChildScene();
		// The last level gets no Next button, only two buttons. Its label is "1-2", the stored
		// best is shown without the badge, and its saved record is unchanged.
		assertTrue(buttons(dialog).size() == 2 && texts(dialog).contains("1-2") && !dialog.isGetHightScore);
		assertEquals("100000", dialog.topScoreValueTxt.getText());
		assertTrue(new String(Files.readAllBytes(infoFile().toPath())).endsWith(";0,0,1,100000,3,1"));
		// the badge needs a pass whose score beats the best stored before the run
		assertFalse(new MotoGameOverDialog(game, camera(), activity, false, true, "1-2", 100, 100, false, 1, 1).isGetHightScore);
		assertTrue(new MotoGameOverDialog(game, camera(), activity, false, true, "1-2", 99, 100, false, 1, 1).isGetHightScore);
		assertFalse(new MotoGameOverDialog(game, camera(), activity, false, false, "1-2", 0, 100, false, 0, 0).isGetHightScore);
	}

	@Test
	public void groundHitsCostNothingAfterThePassAndOneLifeBeforeTheLast() throws Exception {
		GameScene game = enter(0);
		RoleEntity role = field(game, "motorEntiy");
		World world = ((PhysicsWorld) field(game, "mPhysicsWorld")).getWorld();
		// True while a touching contact joins two bodies whose user data are "0" and "5".
		BooleanSupplier riderOnGround = () -> StreamSupport.stream(world.getContactList().spliterator(), false).anyMatch(c -> c.isTouching()
				&& Set.of("0", "5").equals(new HashSet<Object>(Arrays.asList(c.getFixtureA().getBody().getUserData(), c.getFixtureB().getBody().getUserData()))));
		// With isPass forced on, ground contact at full tilt causes neither death nor separation,
		// even 500 ms later.
		game.isPass = true;
		throttle(game, false);
		rideUntil(game, 9.8f, riderOnGround);
		frames(500);
		assertFalse(role.isDead || game.enableSeparated);
		game.isPass = false;
		role.lifeNum = 2;
		// Lifting the bike 3 m sets it upright, then tilting it until it crashes costs one life:
		// lifeNum drops from 2 to 1. There is no separation, and no dialog appears within 3 s.
		move(role, -3);
		rideUntil(game, 9.8f, () -> role.isDead);
		assertTrue(role.lifeNum == 1 && !game.enableSeparated && role.mMotor3 != null);
		frames(3000);
		assertNull(game.getChildScene());
	}
}
