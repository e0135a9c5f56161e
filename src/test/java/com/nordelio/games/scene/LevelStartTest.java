/*
 * Plays level 1 and level 2 through the real menus from GameDriver and checks what the game scene
 * builds from the level files: map size, surfaces, barriers, share points, the pooled line
 * surfaces, the bike and its joints, camera bounds, the HUD, and the first-play help and tutorial.
 * Private scene state is read by reflection through field(). lines() and edge() turn the line pool
 * and Box2D edge shapes back into segment indices and pixel coordinates. The last three tests skip
 * the menus and work directly on DataInfo, SurfaceEntity and a tampered tiled map.
 */
package com.nordelio.games.scene;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef.JointType;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.BackGroundEntity;
import com.nordelio.games.entity.LineSurfaceEntity;
import com.nordelio.games.entity.MotoTutorial;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.SurfaceEntity;
import com.nordelio.games.motorcycle.level.DataInfo;
import com.nordelio.games.res.Resource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.AttributesImpl;

public class LevelStartTest extends GameDriver {

	@Test
	public void levelOneIsBuiltFromItsFilesAndItsGroundFollowsTheCamera() throws Exception {
		// Zeroing the static map sizes first makes the next assertion prove that building the
		// scene writes them, rather than an earlier test having left them set.
		CommonConst.MAP_WIDTH = CommonConst.MAP_HEIGHT = 0;
		start();
		GameScene game = enter(0);
		assertArrayEquals(new float[] { 4800, 480, 150, 15 },
				new float[] { CommonConst.MAP_WIDTH, CommonConst.MAP_HEIGHT, CommonConst.MAP_ARRAY_X, CommonConst.MAP_ARRAY_Y }, 0);
		List<SurfaceEntity> surfaces = field(game, "mSurfaceList"); // the "A" ramp and the block; PASS is none
		// The first surface is built from three edge bodies and the second from four, in list
		// order.
		assertEquals(List.of(3, 4), surfaces.stream().map(s -> s.surfaceBody.length).collect(toList()));
		// Start and end point, in pixels, of the ramp's second edge body.
		assertArrayEquals(new float[] { 2000, 400, 2200, 360 }, edge(surfaces.get(0).surfaceBody[1]), 0.01f);
		// The game-over rectangle must both be attached to the top layer and sit at x 4500.
		assertTrue(entities(game.getTopLayer()).contains(game.gameOverRect) && game.gameOverRect.getX() == 4500);
		assertArrayEquals(new int[] { 100, 400, 800 }, (int[]) field(game, "mStarLevel"));
		List<GameScene.TilePoint> points = field(game, "barriersPointList");
		// Barrier points keep file order, so the types run 1, 2, 3 twice.
		assertEquals(List.of(1, 2, 3, 1, 2, 3), points.stream().map(p -> p.mType).collect(toList()));
		assertEquals(700, points.get(0).x, 0);
		assertEquals(1200, game.shareList.get(0).shareRect.getX(), 0);
		// Every line of the pool exists from the start, whether or not it holds a segment.
		assertEquals(GameScene.lineSurfaceMaxCount, ((List<?>) field(game, "LineSurfaceList")).size());
		assertEquals(List.of(0, 1, 2, 3, 4), lines(game)); // 5 ends at x 1600, two camera widths on
		RoleEntity bike = field(game, "motorEntiy");
		assertArrayEquals(new float[] { 160, 327 }, new float[] { bike.mMotorcycle.getX(), bike.mMotorcycle.getY() }, 0);
		assertEquals(List.of("1", "3", "2", "0"),
				Stream.of(bike.mMotoBody, bike.mWheelBody1, bike.mWheelBody2, bike.roleBody).map(Body::getUserData).collect(toList()));
		// Both wheels hang on revolute joints and the third joint is a weld, checked in the order
		// mMotor1 to mMotor3.
		assertEquals(List.of(JointType.RevoluteJoint, JointType.RevoluteJoint, JointType.WeldJoint),
				Stream.of(bike.mMotor1, bike.mMotor2, bike.mMotor3).map(Joint::getType).collect(toList()));
		// The camera chases the bike's own chase shape, the same object.
		assertSame(bike.chaseShape, camera().getChaseShape());
		// the chase shape's centre (205, 359) lies left of and below the view's: the bounds hold the view
		assertArrayEquals(new float[] { 0, 0 }, new float[] { camera().getMinX(), camera().getMinY() }, 0);
		assertTrue(game.getBackground() instanceof AutoParallaxBackground);
		BackGroundEntity back = game.backgroundEntity;
		// The first three bottom-layer entities are the background's two middle layers and its
		// fore layer, in draw order.
		assertEquals(List.of(back.middlerLayer, back.middlerLayer1, back.foreLayer), entities(game.getBottomLayer()).subList(0, 3));

		// Play starts only once the help image is closed, as
		// theFirstPlayShowsHelpThenTheTutorialInTurn checks.
		tap(((ImageDialog) game.getChildScene()).mSpriteClose);
		touch(MotionEvent.ACTION_DOWN, 700, 200); // throttle
		// Three seconds of held throttle carry the bike far enough for the camera to scroll and
		// the line pool to recycle.
		frames(3000);
		assertTrue(camera().getMinX() > 610);
		// While chasing, the camera centre sits 45 pixels right of the chase shape's x.
		assertEquals(bike.chaseShape.getX() + 45, camera().getCenterX(), 0.01f);
		// Segment 0 now lies behind the camera, so its line has been freed and taken for segments
		// 5 and 6.
		assertFalse(lines(game).contains(0));
		assertTrue(lines(game).containsAll(List.of(5, 6)));
	}

	@Test
	public void theHudShowsTheStartValuesAndTheButtons() throws Exception {
		start();
		GameScene game = enter(0);
		// The HUD stays hidden while the help dialog covers the level.
		assertFalse(game.mHudMenu.mHud.isVisible());
		tap(((ImageDialog) game.getChildScene()).mSpriteClose);
		HudMenu hud = game.mHudMenu;
		assertTrue(hud.mHud == camera().getHUD() && hud.mHud.isVisible());
		// The level label reads "1-1" here and "1-2" for the second level in
		// levelTwoLoadsItsOwnFiles.
		assertEquals(List.of("0", "0m", "1-1"),
				Stream.of(hud.scoreText, hud.distanceText, hud.mLevelLabel).map(ChangeableText::getText).collect(toList()));
		// The pause button is the first touch area the HUD registers.
		Shape pause = (Shape) hud.mHud.getTouchAreas().get(0);
		// It is centred on the 800-pixel-wide view and sits 7 pixels above the 480-pixel bottom; a
		// button 64 pixels wide would give x = (800 - 64) / 2 = 368.
		assertArrayEquals(new float[] { (800 - pause.getWidth()) / 2, 480 - pause.getHeight() - 7 },
				new float[] { pause.getX(), pause.getY() }, 0.01f);
		// The speed-up and slow-down sprites sit on the HUD's top layer, with slow-down at x 45.
		assertTrue(entities(hud.mHud.getTopLayer()).containsAll(List.of(game.mSpeedUpSpr, game.mSlowDownSpr)));
		assertEquals(45, game.mSlowDownSpr.getX(), 0);
		assertTrue(hud.mHud.getTouchAreas().contains(game.mN2OSpr));
		// The N2O button starts on tile 0 with five charges.
		assertEquals(List.of(0, 5), List.of(game.mN2OSpr.getCurrentTileIndex(), game.mN2OCount));
	}

	@Test
	public void theFirstPlayShowsHelpThenTheTutorialInTurn() throws Exception {
		start();
		GameScene game = enter(0);
		assertTrue(game.getChildScene() instanceof ImageDialog);
		tap(((ImageDialog) game.getChildScene()).mSpriteClose);
		// Closing the help clears its flag both in memory and in the saved preferences, so later
		// plays skip it.
		assertFalse(game.hasChildScene() || game.isGameOver || CommonConst.GAME_HELP_SHOW);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("game_settings", Context.MODE_PRIVATE)
				.getBoolean("help_show", true));
		MotoTutorial tutorial = game.mTutorial;
		// 0.3 s have run since the close; each text fades for Const.SHOW_TIME (2 s)
		frames(1000);
		// The frame steps land inside each text's showing: text 0 first, then 1, 3 and 2.
		assertEquals("0---", shown(tutorial));
		assertTrue(tutorial.helpText.get(0).getText().contains("speed up"));
		frames(2000);
		assertEquals("-1--", shown(tutorial));
		frames(2000);
		assertEquals("---3", shown(tutorial));
		frames(2000);
		// The phone sprite appears together with text 2.
		assertTrue(shown(tutorial).equals("--2-") && tutorial.mPhoneSpr.isVisible());
		frames(2000); // one rock of the phone takes 2 s
		assertTrue(tutorial.mPhoneSpr.isVisible());
		frames(2000);
		assertEquals("----", shown(tutorial));
		// After the last text everything is hidden and the game keeps running.
		assertFalse(tutorial.mPhoneSpr.isVisible() || tutorial.helpDialog.isVisible() || game.isGameOver);
		// hidden while a text still fades, the tutorial stays hidden
		tutorial.showHelpText(0);
		frames(1000);
		// An index of -1 hides the text that is showing.
		tutorial.showHelpText(-1);
		frames(3000);
		assertEquals("----", shown(tutorial));
		assertFalse(tutorial.helpDialog.isVisible());
	}

	@Test
	public void laterPlaysStartFromTheStartDialog() throws Exception {
		// With help_show saved as false, levels open with a text dialog in place of the help
		// image, and no tutorial is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("game_settings", Context.MODE_PRIVATE).edit()
				.putBoolean("help_show", false).commit();
		start();
		// Level 2's button only opens the level once the unlock is saved.
		unlockLevelTwo();
		GameScene game = enter(1);
		assertNull(game.mTutorial);
		tap(((TextDialog) game.getChildScene()).mButtonOK);
		ChangeableText ready = hudText(game, "Ready"), go = hudText(game, "Go!");
		// Ready and then Go! each show for about 1.5 s, and isGameOver stays true, holding play,
		// until Go! is gone.
		assertTrue(ready.isVisible() && !go.isVisible() && game.isGameOver);
		frames(1500);
		assertTrue(!ready.isVisible() && go.isVisible() && game.isGameOver);
		frames(1500);
		assertFalse(go.isVisible() || game.isGameOver);

		// Tearing the activity down and starting again gives a fresh run that keeps the saved
		// preferences.
		controller.pause().stop().destroy();
		start();
		game = enter(0);
		// Level 1 has no Ready/Go count: play starts at the confirm, and a "Now ride!" text fades
		// out within about 2 s.
		tap(((TextDialog) game.getChildScene()).mButtonOK);
		assertFalse(game.isGameOver);
		ChangeableText closing = hudText(game, "Now ride!");
		assertTrue(closing.isVisible() && closing.getAlpha() < 1);
		frames(2000);
		assertFalse(closing.isVisible());
	}

	@Test
	public void levelTwoLoadsItsOwnFiles() throws Exception {
		start();
		unlockLevelTwo();
		GameScene game = enter(1);
		List<SurfaceEntity> surfaces = field(game, "mSurfaceList");
		// Each expected value differs from level 1's, which proves that the level index picks the
		// files.
		assertArrayEquals(new float[] { 1900, 380, 2140, 332 }, edge(surfaces.get(0).surfaceBody[1]), 0.01f);
		assertArrayEquals(new int[] { 100, 460, 860 }, (int[]) field(game, "mStarLevel"));
		assertEquals(800, ((List<GameScene.TilePoint>) field(game, "barriersPointList")).get(0).x, 0);
		assertEquals(1150, game.shareList.get(0).shareRect.getX(), 0);
		assertEquals(List.of(0, 1, 2, 3, 4), lines(game));
		// Segment 0 of level 2 runs flat at y 380 from x 0 to 700.
		assertArrayEquals(new float[] { 0, 380, 700, 380 }, edge(line(game, 0)), 0.01f);
		// Level 2 places the bike 20 pixels higher than level 1's 327.
		assertEquals(307, ((RoleEntity) field(game, "motorEntiy")).mMotorcycle.getY(), 0);
		assertEquals("1-2", game.mHudMenu.mLevelLabel.getText());
	}

	@Test
	public void dataInfoReadsThePointsAndClearsThemOnAMissingFile() {
		DataInfo data = new DataInfo();
		data.readDataFromFile(RuntimeEnvironment.getApplication(), "config/data/d0_1.data");
		assertEquals(17, data.getPoints().size());
		assertEquals(new PointF(600, 80), data.getPoints().get(1));
		assertEquals(new PointF(4800, 80), data.getPoints().get(16));
		// The same DataInfo is reused, so this read shows that a missing file leaves none of the
		// 17 earlier points behind.
		data.readDataFromFile(RuntimeEnvironment.getApplication(), "config/data/d9_9.data");
		assertTrue(data.getPoints().isEmpty());
	}

	@Test
	public void surfacesGetTheirEdgesAndTags() {
		// A world without gravity is enough, since only the created fixtures are inspected.
		PhysicsWorld world = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false, 8, 3);
		// The three boolean flags pick the shape: all false gives a box, true/true a rise and
		// true/false a fall.
		SurfaceEntity block = new SurfaceEntity(world, 10, 20, 100, 50, 0, 0, 0, null, false, false, false);
		block.createSurface(-1, -1);
		// left, top, right, bottom; the bottom is tagged "6"
		assertArrayEquals(new float[] { 10, 20, 10, 70, 10, 20, 110, 20, 110, 20, 110, 70, 10, 70, 110, 70 }, edges(block), 0.01f);
		assertEquals(List.of("5", "5", "5", "6"), tags(block));
		Fixture fixture = block.surfaceBody[0].getFixtureList().get(0);
		assertEquals(0.09f, fixture.getRestitution(), 1e-6); // negative values fall back
		assertEquals(0.01f, fixture.getFriction(), 1e-6);
		// The block's fixtures are put in collision group -3.
		assertEquals(-3, fixture.getFilterData().groupIndex);
		// A rise keeps the bottom, a diagonal from bottom left (10, 70) to top right (110, 20),
		// and the right side.
		SurfaceEntity rising = new SurfaceEntity(world, 10, 20, 100, 50, 0, 0, 0, null, true, true, false);
		rising.createSurface(0, 0.3f);
		assertArrayEquals(new float[] { 10, 70, 110, 70, 10, 70, 110, 20, 110, 20, 110, 70 }, edges(rising), 0.01f);
		assertEquals(0f, rising.surfaceBody[0].getFixtureList().get(0).getRestitution(), 0); // zero is kept
		// A fall keeps the left side, the bottom and a diagonal from top left to bottom right, and
		// none of its edges gets tag "6".
		SurfaceEntity falling = new SurfaceEntity(world, 10, 20, 100, 50, 0, 0, 0, null, true, false, false);
		falling.createSurface(0.2f, 0.3f);
		assertArrayEquals(new float[] { 10, 20, 10, 70, 10, 70, 110, 70, 10, 20, 110, 70 }, edges(falling), 0.01f);
		assertEquals(List.of("5", "5", "5"), tags(falling));
	}

	@Test
	public void onlySegmentsInTheCameraWindowBecomeLinesFromThePool() throws Exception {
		// The pool size is static, so it is saved here and restored in finally to keep other tests
		// at the default.
		int pool = GameScene.lineSurfaceMaxCount;
		GameScene.lineSurfaceMaxCount = 4;
		try {
			start();
			GameScene game = enter(0);
			assertEquals(List.of(0, 1, 2, 3), lines(game)); // 4 finds the pool full
			((SmoothCamera) camera()).setCenterDirect(1400, 240); // the window is now x 600 to 2600
			// updateLine frees lines behind the camera before it fills new segments, which is how
			// 4 and 5 fit into a pool of four.
			game.updateLine();
			// 0 and 1 lie behind the camera and free their lines; 1 starts on the window's edge, so
			// 4 and 5 take them; 6 finds the pool full
			assertEquals(List.of(2, 3, 4, 5), lines(game));
			assertArrayEquals(new float[] { 1400, 390, 1600, 400 }, edge(line(game, 5)), 0.01f);
		} finally {
			GameScene.lineSurfaceMaxCount = pool;
		}
	}

	@Test
	public void aNonNumericFirePointTypeThrowsOutOfSceneConstruction() throws Exception {
		start();
		enter(0);
		// The resource caches the map, so a GameScene built afterwards reads the object added
		// below.
		TMXTiledMap map = activity.mResource.getTmxTiledMapByKey(Resource.TILEDMAP.TILEDMAP.mKey);
		AttributesImpl attributes = new AttributesImpl();
		attributes.addAttribute("", "name", "name", "CDATA", "FIREPOINT");
		attributes.addAttribute("", "type", "type", "CDATA", "x");
		// setAccessible lets the test build a TMXObject from SAX attributes the way the map parser
		// does.
		Constructor<TMXObject> constructor = TMXObject.class.getDeclaredConstructor(org.xml.sax.Attributes.class);
		constructor.setAccessible(true);
		// The FIREPOINT object is appended to the last object group.
		map.getTMXObjectGroups().get(map.getTMXObjectGroups().size() - 1).getTMXObjects().add(constructor.newInstance(attributes));
		Entity before = scene();
		// Parsing the type "x" fails inside the constructor, and the exception's message names the
		// value.
		NumberFormatException e = assertThrows(NumberFormatException.class, () -> new GameScene(activity));
		assertTrue(e.getMessage().contains("\"x\""));
		// The failed construction leaves the current scene in place.
		assertSame(before, scene());
	}

	/** From the main menu: Play, then the level's button on the level choice. */
	private GameScene enter(int pInside) {
		// Play is the first touch area on the main menu's layer 1; the 1 s of frames lets the
		// level choice take over before its button is tapped.
		tap((Shape) ((MainMenuScene) scene()).getLayer(1).getTouchAreas().get(0));
		frames(1000);
		tap(((SubLevelOptionScene) scene()).mLevelButtons[pInside]);
		return (GameScene) scene();
	}

	/** As a pass of level 1 saves it. */
	private void unlockLevelTwo() {
		// Saving right after the update lets the level choice, which is built later, read level
		// two as enabled.
		activity.getMGameInfo().updateEnableByIndex(0, 0, 1, true);
		activity.getMGameInfo().saveGameInfo(activity);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(GameScene pGame, String pName) throws Exception {
		// A renamed field fails here with NoSuchFieldException, while a wrong type fails only
		// where the caller uses the unchecked result.
		Field field = GameScene.class.getDeclaredField(pName);
		field.setAccessible(true);
		return (T) field.get(pGame);
	}

	/** The data segments that hold a line of the pool. */
	private static List<Integer> lines(GameScene pGame) throws Exception {
		List<LineSurfaceEntity> pool = field(pGame, "LineSurfaceList");
		// Sorting keeps the assertions independent of pool order.
		return pool.stream().filter(l -> l.isShowLine).map(l -> l.lineIndexValue).sorted().collect(toList());
	}

	private static Body line(GameScene pGame, int pSegment) throws Exception {
		List<LineSurfaceEntity> pool = field(pGame, "LineSurfaceList");
		// get() throws when no shown line holds the segment.
		return pool.stream().filter(l -> l.isShowLine && l.lineIndexValue == pSegment).findFirst().get().surfaceBody;
	}

	private static float[] edge(Body pBody) {
		EdgeShape shape = (EdgeShape) pBody.getFixtureList().get(0).getShape();
		Vector2 a = new Vector2(), b = new Vector2();
		shape.getVertex1(a);
		shape.getVertex2(b);
		// Vertices come back in physics units; scaling by 32 turns them into the pixel values the
		// tests expect.
		return new float[] { a.x * 32, a.y * 32, b.x * 32, b.y * 32 };
	}

	private static float[] edges(SurfaceEntity pSurface) {
		float[] ends = new float[pSurface.surfaceBody.length * 4];
		for (int i = 0; i < pSurface.surfaceBody.length; i++) {
			// Each body's edge fills four slots, so body i sits at ends[4i] to ends[4i + 3].
			System.arraycopy(edge(pSurface.surfaceBody[i]), 0, ends, i * 4, 4);
		}
		return ends;
	}

	private static List<Object> tags(SurfaceEntity pSurface) {
		return Stream.of(pSurface.surfaceBody).map(Body::getUserData).collect(toList());
	}

	/** The visible help texts as "0123" with "-" for a hidden one. */
	private static String shown(MotoTutorial pTutorial) {
		return IntStream.range(0, 4).mapToObj(i -> pTutorial.helpText.get(i).isVisible() ? String.valueOf(i) : "-")
				.collect(Collectors.joining());
	}

	private static List<Entity> entities(Layer pLayer) {
		return IntStream.range(0, pLayer.getEntityCount()).mapToObj(pLayer::getEntity).collect(toList());
	}

	private static ChangeableText hudText(GameScene pGame, String pText) {
		// The first match wins, and get() throws when no text on the HUD top layer equals pText
		// exactly.
		return (ChangeableText) entities(pGame.mHudMenu.mHud.getTopLayer()).stream()
				.filter(e -> e instanceof ChangeableText && ((ChangeableText) e).getText().equals(pText)).findFirst().get();
	}
}
