/*
 * Exercises level 1 of the riding game under Robolectric. Each scene test begins with ride(),
 * which stores the help_show preference, boots the app through GameDriver, adds an accelerometer
 * to the shadow sensor manager, taps through the launcher and the level menu, dismisses the
 * opening dialog and reads the bike entity out of GameScene by reflection. Tests then drive the
 * level with touch() presses, tilt() accelerometer events and frames() of simulated time, or poll
 * with until(), and assert on GameScene and RoleEntity fields and on which sounds are playing.
 * Some tests call scene methods directly to pin down collision margins, N2O frame choice and
 * barrier placement and reuse, and motorTorqueAndSpeedCurves builds bare RoleEntity objects with
 * no scene at all.
 */
package com.nordelio.games.scene;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.nordelio.games.GameDriver;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.F2FBaseEntity.OBJECT_STATUS;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.SnowParticle;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Riding level 1: throttle, brake, tilt, flips, N2O, barriers, the speed-up arrow and the snow particles. */
public class RidingTest extends GameDriver {
	/**
	 * X positions the tests use for a throttle press (RIGHT) and a brake press (LEFT), both at
	 * height Y.
	 */
	private static final float RIGHT = 700, LEFT = 50, Y = 300;
	private GameScene game;
	private RoleEntity role;
	private Sensor sensor;

	/** The launcher, Play, level 1, then the help dialog closed (first play) or the start dialog confirmed. */
	private void ride(boolean pFirstPlay) throws Exception {
		GameScene.lineSurfaceMaxCount = 45;
		// The stored flag decides which dialog the level opens with, which is why the cast further
		// down follows pFirstPlay.
		RuntimeEnvironment.getApplication().getSharedPreferences("game_settings", Context.MODE_PRIVATE).edit()
				.putBoolean("help_show", pFirstPlay).commit();
		start();
		// tilt() builds its events on this sensor, and the shadow manager hands them to whatever
		// listeners are registered at that moment.
		sensors().addSensor(sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Layer 1's first touch area is taken as the Play button; the 1000 ms of frames let the
		// level menu come up before its first level button is tapped.
		tap((Shape) scene().getLayer(1).getTouchAreas().get(0));
		frames(1000);
		tap(((SubLevelOptionScene) scene()).mLevelButtons[0]);
		game = (GameScene) scene();
		tap(pFirstPlay ? ((ImageDialog) game.getChildScene()).mSpriteClose : ((TextDialog) game.getChildScene()).mButtonOK);
		assertFalse(game.isGameOver);
		// The field really is spelled motorEntiy, and reflection needs that exact name: a rename
		// in GameScene makes every test here fail with NoSuchFieldException.
		Field field = GameScene.class.getDeclaredField("motorEntiy");
		field.setAccessible(true);
		role = (RoleEntity) field.get(game);
		frames(1000);
	}

	private ShadowSensorManager sensors() {
		return shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
	}

	/**
	 * Only the y value varies, and z stays at 9.8; the sign of pY picks the lean direction that
	 * tiltLeansTheBikeAndPlaysTheRiderFrames checks.
	 */
	private void tilt(float pY) {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, pY, 9.8f }).build());
	}

	private boolean playing(Resource.SOUNDTURE pSound) {
		return activity.mResource.getSoundByKey(pSound.mKey).isPlaying();
	}

	/** Runs frames one by one until the condition holds; false if it never did within the time. */
	private boolean until(BooleanSupplier pCondition, int pMillis) {
		// The condition is checked before each 16 ms step, so one that is already true runs no
		// frames; with pMillis 200 the loop runs at most 13 steps (t = 0, 16, ..., 192), which is
		// 208 ms.
		for (int t = 0; t < pMillis && !pCondition.getAsBoolean(); t += 16) {
			frames(16);
		}
		// Evaluated once more so that a condition which turns true on the last step still counts.
		return pCondition.getAsBoolean();
	}

	/**
	 * Uses the scaled size, so a scaled sprite gives the middle of its scaled width and height
	 * added to its x and y.
	 */
	private static float[] centre(Shape pShape) {
		return new float[] { pShape.getX() + pShape.getWidthScaled() / 2, pShape.getY() + pShape.getHeightScaled() / 2 };
	}

	@Test
	public void throttleDrivesBothMotorsAndCountsMetres() throws Exception {
		ride(true);
		float startX = role.mMotorcycle.getX();
		touch(ACTION_DOWN, RIGHT, Y);
		frames(1000);
		// A negative motor speed goes with the bike moving right, here by more than 100 px in a
		// second.
		assertTrue(role.mMotor1.getMotorSpeed() < 0 && role.mMotor2.getMotorSpeed() < 0 && role.mMotorcycle.getX() > startX + 100);
		assertTrue(role.mMotor1.getMaxMotorTorque() >= 42 && role.mMotor2.getMaxMotorTorque() >= 42);
		assertTrue(game.mSpeedUpSpr.getCurrentTileIndex() == 1 && game.mSpeedUpSpr.getScaleX() == 1.5f);
		// The int cast truncates, so a centre 12.7 past startPX must show as "12m" on the HUD.
		int metres = (int) (role.mMotoBody.getWorldCenter().x - game.startPX);
		assertTrue(metres > 2 && game.mHudMenu.distanceText.getText().equals(metres + "m"));
		touch(ACTION_UP, RIGHT, Y);
		frames(20);
		// 20 ms after release, both torques are back to 0 and the arrow is back on tile 0.
		assertTrue(role.mMotor1.getMaxMotorTorque() == 0 && role.mMotor2.getMaxMotorTorque() == 0 && game.mSpeedUpSpr.getCurrentTileIndex() == 0);
	}

	@Test
	public void brakeHoldsTheWheelsAndGrowsTheBrakePicture() throws Exception {
		ride(true);
		touch(ACTION_DOWN, RIGHT, Y);
		frames(1000);
		touch(ACTION_UP, RIGHT, Y);
		// The throttle is released and the brake pressed with no frame in between.
		touch(ACTION_DOWN, LEFT, Y);
		frames(20);
		assertTrue(role.mMotor1.getMotorSpeed() == 0 && role.mMotor2.getMotorSpeed() == 0);
		// Braking sets motor speed 0 with torque mAccelerationValue, so the motors hold the
		// wheels; the wheel still turning faster than 1.5 shows that the bike was moving.
		assertTrue(role.mMotor1.getMaxMotorTorque() == role.mAccelerationValue && role.mMotor2.getMaxMotorTorque() == role.mAccelerationValue);
		assertTrue(Math.abs(role.mMotor1.getJointSpeed()) > 1.5f && game.mSlowDownSpr.getScaleX() == 1.5f);
		assertTrue(playing(Resource.SOUNDTURE.BRAKEUP_SOUND));
		touch(ACTION_UP, LEFT, Y);
		frames(20);
		assertEquals(1f, game.mSlowDownSpr.getScaleX(), 0);
	}

	@Test
	public void tiltLeansTheBikeAndPlaysTheRiderFrames() throws Exception {
		ride(true);
		for (float y : new float[] { 3, -3 }) {
			float spin = role.mMotoBody.getAngularVelocity();
			tilt(y);
			// The product is positive only when the spin moved the same way as y: up for 3 and
			// down for -3, read as soon as the event arrives, before any frame runs.
			assertTrue((role.mMotoBody.getAngularVelocity() - spin) * y > 0);
			frames(150);
			// A positive tilt plays rider tiles 6 to 11, a negative one tiles 0 to 5.
			int first = y > 0 ? 6 : 0, tile = role.rider.getCurrentTileIndex();
			assertTrue(role.rider.isAnimationRunning() && tile >= first && tile <= first + 5);
			frames(1000);
		}
		// A tilt of 1.7 stops the rider on tile 6 with no animation running.
		tilt(1.7f);
		assertTrue(!role.rider.isAnimationRunning() && role.rider.getCurrentTileIndex() == 6);
	}

	@Test
	public void aFullTurnScoresAndFliesTheScoreText() throws Exception {
		ride(true);
		touch(ACTION_DOWN, RIGHT, Y);
		frames(1500);
		// The field read as mTimers holds the ChangeableText that flies the trick score.
		Field field = GameScene.class.getDeclaredField("mTimers");
		field.setAccessible(true);
		ChangeableText text = (ChangeableText) field.get(game);
		float cameraX = 0, cameraY = 0;
		// At most 300 steps of 16 ms (4.8 s) of hard tilt; the camera corner is read before each
		// step, so after the loop it is the view from just before the frame that scored.
		for (int i = 0; i < 300 && game.cireValue == 0; i++) {
			cameraX = camera().getMinX();
			cameraY = camera().getMinY();
			tilt(-9);
			frames(16);
		}
		assertTrue(game.cireValue == 1 && game.mScore == Const.RatetionValue);
		assertEquals(String.valueOf(Const.RatetionValue), game.mHudMenu.scoreText.getText());
		assertEquals("+" + Const.RatetionValue, text.getText());
		assertTrue(text.isVisible() && playing(Resource.SOUNDTURE.TURNAROUD_SOUND));
		// The text starts within 15 px of 400, 240 past that camera corner.
		assertTrue(Math.abs(cameraX + 400 - text.getX()) < 15 && Math.abs(cameraY + 240 - text.getY()) < 15);
		frames(900);
		// After 900 ms the text is hidden, and it has moved to the HUD score text's x, measured
		// from the same camera corner.
		assertTrue(!text.isVisible() && Math.abs(cameraX + game.mHudMenu.scoreText.getX() - text.getX()) < 15);
	}

	@Test
	public void n2oSpendsAChargeBoostsAndChainsWhileHeld() throws Exception {
		ride(true);
		float x = centre(game.mN2OSpr)[0], y = centre(game.mN2OSpr)[1];
		assertEquals(0, game.mN2OSpr.getCurrentTileIndex());
		float speed = role.mWheelBody1.getLinearVelocity().x;
		touch(ACTION_DOWN, x, y);
		// An impulse of maxN2OSpeed on wheel 1 changes its velocity by impulse / mass; it is
		// applied at touch-down, with no frame run.
		assertEquals(speed + role.maxN2OSpeed / role.mWheelBody1.getMass(), role.mWheelBody1.getLinearVelocity().x, 0.01f);
		// One charge is spent: the count drops from 5 to 4, and the pressed frame for 4 charges is
		// tile 5, as in the table in collisionN2OFramesAndBarrierShowHideReuse.
		assertTrue(game.mN2OCount == 4 && game.mN2OSpr.getCurrentTileIndex() == 5);
		assertTrue(role.isN2OUse && playing(Resource.SOUNDTURE.N2O_SOUND) && role.mParicle.fireParticleSystem[0].isParticlesSpawnEnabled());
		touch(ACTION_UP, x, y);
		assertEquals(4, game.mN2OSpr.getCurrentTileIndex());
		frames(800);
		// A tap while the boost is on spends nothing (the count stays 4), and the boost is still
		// off 1000 ms after the first press.
		touch(ACTION_DOWN, x, y);
		touch(ACTION_UP, x, y);
		assertTrue(game.mN2OCount == 4 && role.isN2OUse);
		frames(200);
		assertFalse(role.isN2OUse || role.mParicle.fireParticleSystem[0].isParticlesSpawnEnabled());
		touch(ACTION_DOWN, x, y);
		// Holding the button chains charges until none are left within 4 s; tile 18 is the pressed
		// frame for 0 charges.
		assertTrue(until(() -> game.mN2OCount == 0, 4000) && game.mN2OSpr.getCurrentTileIndex() == 18);
		touch(ACTION_UP, x, y);
		frames(1000);
		touch(ACTION_DOWN, x, y);
		// With no charge left a press starts no boost and shows tile 19.
		assertTrue(!role.isN2OUse && game.mN2OCount == 0 && game.mN2OSpr.getCurrentTileIndex() == 19);
	}

	@Test
	public void n2oBoostsWithTheParticlesSwitchedOff() throws Exception {
		// enableDart is static and shared by every test in the JVM, so the finally block puts it
		// back even when an assertion fails.
		PortConst.enableDart = false;
		try {
			ride(true);
			float speed = role.mWheelBody1.getLinearVelocity().x;
			touch(ACTION_DOWN, centre(game.mN2OSpr)[0], centre(game.mN2OSpr)[1]);
			assertTrue(role.mParicle == null && role.isN2OUse && game.mN2OCount == 4 && role.mWheelBody1.getLinearVelocity().x > speed);
		} finally {
			PortConst.enableDart = true;
		}
	}

	@Test
	public void aBarrierAheadShowsAndBreaksWhenTheBikeTouchesIt() throws Exception {
		ride(true);
		BarriersEntity first = game.barriersList.get(0), second = game.barriersList.get(2);
		assertEquals(OBJECT_STATUS.SHOWING, first.mStatus);
		// The sprite is centred in a 64-wide slot at 700: a sprite 48 wide would sit at 700 + 8 =
		// 708.
		assertEquals(700 + (64 - first.mToolSpr.getWidth()) / 2, first.mToolSpr.getX(), 0);
		// The bottom edge lands at 329 + 64 + 8 = 401, whatever the sprite's height.
		assertEquals(329 + 64 - first.mToolSpr.getHeight() + 8, first.mToolSpr.getY(), 0);
		// The barrier at index 2 starts hidden, and it shows up later in this test once the bike
		// has moved on.
		assertEquals(OBJECT_STATUS.DISAPPEAR, second.mStatus);
		float[] middle = centre(first.mToolSpr);
		touch(ACTION_DOWN, RIGHT, Y);
		assertTrue(until(() -> first.mStatus == OBJECT_STATUS.DISAPPEAR, 3000) && !first.mToolSpr.isVisible());
		assertTrue(playing(Resource.SOUNDTURE.BARRIERBOMB_SOUND));
		AnimatedSprite bomb = game.mBarrierParticle.breakSprList.get(0);
		assertTrue(bomb.isVisible() && bomb.isAnimationRunning());
		// The break animation is placed with its centre on the barrier's centre, recorded before
		// the bike hit it.
		assertTrue(Math.abs(middle[0] - centre(bomb)[0]) < 0.01f && Math.abs(middle[1] - centre(bomb)[1]) < 0.01f);
		// The next barrier appears while the bike is still left of x 1500.
		assertTrue(until(() -> second.mStatus == OBJECT_STATUS.SHOWING, 3000) && role.mMotorcycle.getX() < 1500);
	}

	@Test
	public void theSpeedUpArrowShowsUntilTheBodyMovesForward() throws Exception {
		ride(true);
		touch(ACTION_DOWN, RIGHT, Y);
		// 200 ms allows at most 13 steps of 16 ms.
		assertTrue(until(() -> game.speedUpPic.isVisible(), 200));
		// The arrow shows while the rear wheel is in contact and the motor drives, but the body is
		// not yet moving right.
		assertTrue(game.behindWheelContact && role.mMotor1.getMotorSpeed() < 0 && role.roleBody.getLinearVelocity().x <= 0);
		// The arrow sits one arrowWidth to the left of wheel 1.
		assertEquals(role.mWheel1.getX() - game.arrowWidth, game.speedUpPic.getX(), 0.01f);
		assertTrue(game.speedUpPic.isAnimationRunning());
		assertTrue(until(() -> !game.speedUpPic.isVisible(), 500) && role.roleBody.getLinearVelocity().x > 0);
	}

	@Test
	public void snowParticleShowsAtAPointAndStopsWhenItsFramesEnd() throws Exception {
		ride(true);
		SnowParticle snow = new SnowParticle(game, activity.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_FIRE_EXPLOSION.mKey),
				activity.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE4.mKey), 2, false);
		SnowParticle.SnowParticleEntity first = snow.mPariticleList.get(0), second = snow.mPariticleList.get(1);
		snow.showPariticle(300, 200);
		assertTrue(first.superParticle.isParticlesSpawnEnabled() && snow.breakSprList.get(0).isAnimationRunning());
		// The emitter centre is the given point moved 8 to the right: 300 becomes 308, and 200 is
		// kept.
		assertTrue(first.superEmitter.getCenterX() == 308 && first.superEmitter.getCenterY() == 200);
		frames(300);
		assertTrue(snow.breakSprList.get(0).getCurrentTileIndex() > 0);
		frames(400);
		// 700 ms after showing, the first entity has stopped spawning.
		assertFalse(first.superParticle.isParticlesSpawnEnabled());
		float secondX = second.superEmitter.getCenterX();
		// The second call takes the first entity again, now stopped, and leaves the second
		// entity's emitter where it was.
		snow.showPariticle(100, 50);
		assertTrue(first.superParticle.isParticlesSpawnEnabled() && first.superEmitter.getCenterX() == 108);
		assertEquals(secondX, second.superEmitter.getCenterX(), 0);
		snow.clearPariticle();
		// clearPariticle leaves the list null, so the object cannot show particles afterwards.
		assertTrue(snow.mPariticleList == null);
	}

	@Test
	public void motorTorqueAndSpeedCurves() {
		RoleEntity bike = new RoleEntity(null, 0, 0, null, 2, 1f, 20, 37, 30, 1, 0.1f, 0.75f);
		// values under the class maxima are kept, doubled for acceleration and times 3.75 for speed
		RoleEntity slower = new RoleEntity(null, 0, 0, null, 2, 1f, 10, 30, 30, 1, 0.1f, 0.75f);
		// 20 × 3.75 = 75 and 37 × 2 = 74; 10 × 3.75 = 37.5 and 30 × 2 = 60.
		assertTrue(bike.mMaxSpeed == 75 && slower.mMaxSpeed == 37.5f && slower.mAccelerationValue == 60 && bike.mAccelerationValue == 74);
		// The torque is 2100 for speeds from -0.5 to 1, a tenth of that (210) at -10, and 42 at
		// 60.
		assertTrue(bike.getMotorTorque(0.99f) == 2100 && bike.getMotorTorque(-0.5f) == 2100 && bike.getMotorTorque(1) == 2100);
		assertEquals(210, bike.getMotorTorque(-10), 0.001f);
		assertTrue(bike.getMotorTorque(60) == 42 && bike.getSpeed(100) == 100);
		// With mRate 0.7, getSpeed(100) gives half of 100 × 0.7; with 0.71 it gives the full 100 ×
		// 0.71 = 71.
		bike.mRate = 0.7f;
		assertEquals(35, bike.getSpeed(100), 0.001f);
		bike.mRate = 0.71f;
		assertEquals(71, bike.getSpeed(100), 0.001f);
	}

	@Test
	public void touchSideChoiceAndTheDroppedFirstBatchAfterATutorialStart() throws Exception {
		// After the text start dialog is confirmed, the first press is dropped: no arrow frame and
		// no motor speed until the second press.
		ride(false);
		touch(ACTION_DOWN, RIGHT, Y);
		frames(50);
		assertTrue(game.mSpeedUpSpr.getCurrentTileIndex() == 0 && role.mMotor1.getMotorSpeed() == 0);
		touch(ACTION_UP, RIGHT, Y);
		touch(ACTION_DOWN, RIGHT, Y);
		frames(50);
		assertTrue(game.mSpeedUpSpr.getCurrentTileIndex() == 1 && role.mMotor1.getMotorSpeed() < 0);
		// Moving the held pointer to the left side switches to the braking torque without a new
		// press.
		touch(ACTION_MOVE, LEFT, Y);
		frames(20);
		assertEquals(role.mAccelerationValue, role.mMotor1.getMaxMotorTorque(), 0);
		for (float dx : new float[] { 0.5f, 0 }) {
			// Calls the scene's touch handling directly with pointer id 0 and no MotionEvent; 0.5
			// right of the rider's x counts as throttle (tile 1), and exactly at the rider's x
			// does not (tile 0 and motor speed 0).
			game.handleTouchEvent(new ArrayList<TouchEvent>(List.of(TouchEvent.obtain(role.rider.getX() + dx, Y, ACTION_MOVE, 0, null))));
			game.updateTouchEvents();
			assertEquals(dx > 0 ? 1 : 0, game.mSpeedUpSpr.getCurrentTileIndex());
		}
		assertEquals(0, role.mMotor1.getMotorSpeed(), 0);
	}

	@Test
	public void collisionN2OFramesAndBarrierShowHideReuse() throws Exception {
		ride(true);
		Rectangle box = new Rectangle(0, 0, 40, 40);
		// The shapes collide when they overlap by at least the margin on each axis: at x 24 the
		// overlap with the 40-wide box is 16, which is enough, and at 25 it is 15, which is not.
		assertTrue(game.checkCollides(box, new Rectangle(24, 10, 20, 20), 16) && game.checkCollides(box, new Rectangle(-4, 24, 20, 20), 16));
		assertFalse(game.checkCollides(box, new Rectangle(25, 10, 20, 20), 16) || game.checkCollides(box, new Rectangle(10, 25, 20, 20), 16));
		// With margin 0, an overlap of 15 on each axis collides.
		assertTrue(game.checkCollides(box, new Rectangle(25, 25, 20, 20), 0));
		// Entry i is the tile for i / 2 charges, released for even i and pressed for odd i.
		int[] frames = { 19, 18, 16, 17, 12, 13, 8, 9, 4, 5, 0, 1 };
		for (int i = 0; i < frames.length; i++) {
			game.updateN2OSpr(i / 2, i % 2 == 1);
			assertEquals(frames[i], game.mN2OSpr.getCurrentTileIndex());
		}
		// 6 and -1 charges leave the tile as it was: 1, from 5 charges pressed.
		game.updateN2OSpr(6, false);
		game.updateN2OSpr(-1, false);
		assertEquals(1, game.mN2OSpr.getCurrentTileIndex());
		BarriersEntity shown = game.barriersList.get(0), spare = game.barriersList.get(1);
		float minX = camera().getMinX(), bikeX = role.mMotorcycle.getX();
		// Nothing shows for an x just behind the bike, nor at 500 when the sixth argument is 4.
		assertFalse(game.showBarriers(bikeX - 1, 300, 0, 64, 64, 1, minX) || game.showBarriers(500, 300, 0, 64, 64, 4, minX));
		// The x limit is minX + 800 × 1.8 = minX + 1440: 1440 itself fails and 1439 shows.
		assertFalse(game.showBarriers(minX + 800 * 1.8f, 300, 0, 64, 64, 1, minX));
		assertTrue(game.showBarriers(minX + 800 * 1.8f - 1, 300, 0, 64, 64, 1, minX));
		// The successful call used the barrier at index 1, and a further call at 500 then fails.
		assertTrue(spare.mStatus == OBJECT_STATUS.SHOWING && !game.showBarriers(500, 300, 0, 64, 64, 1, minX));
		// With its right edge 9 px left of the camera the barrier stays shown; at 11 px it is
		// hidden.
		shown.mToolSpr.setPosition(minX - shown.mToolSpr.getWidth() - 9, 353);
		game.updateBarrrier();
		assertEquals(OBJECT_STATUS.SHOWING, shown.mStatus);
		shown.mToolSpr.setPosition(minX - shown.mToolSpr.getWidth() - 11, 353);
		game.updateBarrrier();
		assertTrue(shown.mStatus == OBJECT_STATUS.DISAPPEAR && !shown.mToolSpr.isVisible());
		// The hidden barrier is reused by the next call and centred in its 64 slot as at the
		// start.
		assertTrue(game.showBarriers(500, 300, 0, 64, 64, 1, minX) && shown.mStatus == OBJECT_STATUS.SHOWING && shown.mToolSpr.isVisible());
		assertEquals(500 + (64 - shown.mToolSpr.getWidth()) / 2, shown.mToolSpr.getX(), 0);
	}
}
