/*
 * Drives level 1 through GameDriver: startLevel1 confirms the start dialog and leaves the throttle
 * held, so each test plays on a moving bike. press sends a touch to a shape's centre and runs a
 * few frames so the game can handle it. rideToSharePoint lets the bike ride until a Dialog4Share
 * opens. scrollsBackAfter watches the camera between a menu press and the scene change. The
 * capture test needs no level and runs ScreenCaptureEntity against a proxy GL10.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.base.ScreenCaptureEntity;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.entity.MotoGameOverDialog;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.ShareEntity;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pause menu, share points, sound across an activity pause, and the screen capture. */
public class PauseShareTest extends GameDriver {

	private GameScene game() {
		return (GameScene) scene();
	}

	/** Help off, Play on the main menu, level 1, its start hint confirmed. */
	private void startLevel1() {
		// Saving help_show as false makes level 1 open with the start text dialog that
		// confirmStart taps.
		RuntimeEnvironment.getApplication().getSharedPreferences("game_settings", 0).edit().putBoolean("help_show", false).commit();
		CommonPortConst.isStartF2FService = true;
		start();
		// Play is the first touch area of layer 1; 1.5 s of frames let the level choice appear.
		tap((Shape) scene().getLayer(1).getTouchAreas().get(0));
		frames(1500);
		tap(((SubLevelOptionScene) scene()).mLevelButtons[0]);
		confirmStart();
	}

	private void confirmStart() {
		tap(((TextDialog) game().getChildScene()).mButtonOK);
		// The confirm must start play at once, since level 1 has no Ready/Go count.
		assertFalse(game().isGameOver);
		touch(MotionEvent.ACTION_UP, 10, 240); // the game drops the touch batch after the confirm
		touch(MotionEvent.ACTION_DOWN, 700, 100); // throttle, held
	}

	private RoleEntity role() throws Exception {
		Field field = GameScene.class.getDeclaredField("motorEntiy");
		field.setAccessible(true);
		return (RoleEntity) field.get(game());
	}

	private AnimatedSprite pauseButton() {
		return (AnimatedSprite) game().mHudMenu.mHud.getTouchAreas().get(0); // the first the game registers
	}

	private void press(Shape pShape, int pAction) {
		// Runs 50 ms after the touch so the game handles the event before the next step.
		touch(pAction, pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2);
		frames(50);
	}

	/** Presses a menu button: true when the camera passed between its start and the origin before the scene changed. */
	private boolean scrollsBackAfter(Shape pButton) {
		Scene from = scene();
		float start = camera().getMinX();
		boolean between = false;
		press(pButton, MotionEvent.ACTION_DOWN);
		press(pButton, MotionEvent.ACTION_UP);
		// At most 200 steps of 16 ms, about 3.2 s; the loop stops as soon as the scene changes.
		for (int i = 0; i < 200 && scene() == from; i++) {
			frames(16);
			// Requiring a value more than 5 pixels from both ends rules out a camera that jumps
			// straight to the origin.
			between |= scene() == from && camera().getMinX() > 5 && camera().getMinX() < start - 5;
		}
		// A start above 100 makes sure there was some distance to scroll back.
		return start > 100 && between && scene() != from;
	}

	private Dialog4Share rideToSharePoint() {
		// At most 300 steps of 100 ms, 30 s of riding; the cast throws if no share dialog has
		// opened by then.
		for (int i = 0; i < 300 && !(game().getChildScene() instanceof Dialog4Share); i++) {
			frames(100);
		}
		return (Dialog4Share) game().getChildScene();
	}

	@Test
	public void pauseMenuStopsThePlayAndItsButtonsWork() throws Exception {
		startLevel1();
		frames(1000);
		AnimatedSprite pause = pauseButton();
		// The pause button is centred at x 400, half of the 800-pixel view.
		assertEquals(400, pause.getX() + pause.getWidth() / 2, 0.5f);
		press(pause, MotionEvent.ACTION_DOWN);
		// Pressing shows tile 1, but the menu opens only on release.
		assertEquals(1, pause.getCurrentTileIndex());
		assertFalse(game().hasChildScene());
		press(pause, MotionEvent.ACTION_UP);
		assertEquals(0, pause.getCurrentTileIndex());
		ContextMenuScene menu = (ContextMenuScene) game().getChildScene();
		assertFalse(game().mHudMenu.mHud.isVisible());
		Vector2 at = role().mMotoBody.getPosition().cpy();
		// The bike body stays put through 1.5 s, so the physics step is stopped under the menu.
		frames(1500);
		assertEquals(at, role().mMotoBody.getPosition());

		tap(menu.mButtonResume);
		assertFalse(game().hasChildScene());
		assertTrue(game().mHudMenu.mHud.isVisible());
		frames(200);
		// After resume, 200 ms move it by more than 0.2 units.
		assertTrue(role().mMotoBody.getPosition().x > at.x + 0.2f);

		tap(pause);
		// Closing help opened from the pause menu returns straight to the running game, not to the
		// menu.
		tap(menu.mButtonHelp);
		tap(((ImageDialog) game().getChildScene()).mSpriteClose);
		assertFalse(game().hasChildScene());
		assertTrue(game().mHudMenu.mHud.isVisible());

		GameScene first = game();
		tap(pause);
		// Replay builds a new GameScene of the same level once the camera has scrolled back.
		assertTrue(scrollsBackAfter(menu.mButtonReplay));
		assertNotSame(first, game());
		assertEquals("1-1", game().mHudMenu.mLevelLabel.getText());
		confirmStart();
		frames(1000);
		tap(pauseButton());
		// Menu returns to the level choice, also after scrolling back.
		assertTrue(scrollsBackAfter(((ContextMenuScene) game().getChildScene()).mButtonMenu));
		assertTrue(scene() instanceof SubLevelOptionScene);
	}

	@Test
	public void sharePointOpensTheShareDialog() {
		startLevel1();
		Dialog4Share share = rideToSharePoint();
		// Reaching the share point plays the camera sound and hides the HUD.
		assertTrue(activity.mResource.getSoundByKey(Resource.SOUNDTURE.CAMERA_SOUND.mKey).isPlaying());
		assertFalse(game().mHudMenu.mHud.isVisible());
		String caption = share.mTextCaption.getText();
		// The caption is one of three texts with line breaks added, and each line fits within 148
		// pixels.
		String text = caption.replace('\n', ' ');
		assertTrue(Arrays.asList(R.string.game_share_content, R.string.game_share_content1, R.string.game_share_content2).stream()
				.anyMatch(id -> activity.getString(id).equals(text)));
		for (String line : caption.split("\n")) {
			assertTrue(share.mTextCaption.getFont().getStringWidth(line) <= 148);
		}

		tap(share.mSpriteShareButton);
		// Sharing sends the unbroken caption plus the share URL as a send intent and leaves the
		// dialog open.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals(text + " " + PortConst.SHARE_URL, intent.getStringExtra(Intent.EXTRA_TEXT));
		assertSame(share, game().getChildScene());

		tap(share.mSpriteShareClose);
		assertFalse(game().hasChildScene());
		assertTrue(game().mHudMenu.mHud.isVisible());
	}

	@Test
	public void activityPauseAndResumeHandOnTheSounds() {
		startLevel1();
		frames(500);
		Sound start = activity.mResource.getSoundByKey(Resource.SOUNDTURE.SOUND_BIGEN.mKey);
		Sound speed = activity.mResource.getSoundByKey(Resource.SOUNDTURE.SPEEDED_SOUND.mKey);
		assertTrue(start.isPlaying());
		controller.pause();
		// Pausing the activity stops both sounds; resuming starts the speed sound, not the start
		// sound.
		assertFalse(start.isPlaying());
		assertFalse(speed.isPlaying());
		controller.resume();
		assertTrue(speed.isPlaying());

		controller.pause();
		// With music off at resume, the speed sound stays silent, even after the flag is set back
		// on.
		CommonConst.GAME_MUSIC_ON = false; // as the main menu's sound button sets it
		controller.resume();
		CommonConst.GAME_MUSIC_ON = true;
		assertFalse(speed.isPlaying());

		tap(rideToSharePoint().mSpriteShareClose);
		// After the share point the bike rides on to the game-over dialog, and from there a pause
		// and resume starts no sound.
		for (int i = 0; i < 300 && !(game().getChildScene() instanceof MotoGameOverDialog); i++) {
			frames(100);
		}
		assertTrue(game().getChildScene() instanceof MotoGameOverDialog);
		controller.pause();
		controller.resume();
		assertFalse(speed.isPlaying());
	}

	@Test
	public void pauseButtonIgnoresTouchesUnderAChildSceneAndASharePointFiresOnce() throws Exception {
		startLevel1();
		AnimatedSprite pause = pauseButton();
		Dialog4Share share = rideToSharePoint();
		press(pause, MotionEvent.ACTION_DOWN);
		// Under the share dialog, pressing pause keeps tile 0 and releasing it opens nothing.
		assertEquals(0, pause.getCurrentTileIndex());
		press(pause, MotionEvent.ACTION_UP);
		assertSame(share, game().getChildScene());

		press(share.mSpriteShareClose, MotionEvent.ACTION_DOWN);
		press(share.mSpriteShareClose, MotionEvent.ACTION_UP);
		ShareEntity point = game().shareList.get(0);
		// The bike still overlaps the point after the close, yet no second dialog opens: each
		// point fires once.
		assertTrue(point.shareRect.collidesWith(role().mMotorcycle)); // still on the point, run on
		assertFalse(game().hasChildScene());

		tap(pause);
		Scene menu = game().getChildScene();
		assertTrue(menu instanceof ContextMenuScene);
		// Under the pause menu the pause button is ignored as well.
		press(pause, MotionEvent.ACTION_DOWN);
		assertEquals(0, pause.getCurrentTileIndex());
		press(pause, MotionEvent.ACTION_UP);
		assertSame(menu, game().getChildScene());
		tap(((ContextMenuScene) menu).mButtonResume);
		frames(1500);
		// 1.5 s later the bike is past the point and no dialog has opened.
		assertTrue(role().mMotorcycle.getX() > point.shareRect.getX() + point.shareRect.getWidth());
		assertFalse(game().hasChildScene());
	}

	@Test
	public void screenCaptureReadsThePixelsInTheNextDrawPass() throws Exception {
		// glReadPixels fills RGBA bytes, as little-endian ints red lowest; row i / 4 counts up from the bottom
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			// args[2] and args[3] are width and height, so a 4x2 read fills 8 ints; every other GL
			// call does nothing.
			for (int i = 0; method.getName().equals("glReadPixels") && i < (int) args[2] * (int) args[3]; i++) {
				((IntBuffer) args[6]).put(i, 0xff000000 | (0x40 + i / 4) << 16 | 0x80 << 8 | (i + 1));
			}
			return null;
		});
		final int[] pixels = new int[8];
		final List<String> sizes = new ArrayList<String>();
		// The subclass copies out the pixels handed to scaleBitMap and records the scaled size.
		ScreenCaptureEntity entity = new ScreenCaptureEntity() {
			@Override
			public Bitmap scaleBitMap(Bitmap pBitmap, int pWidth, int pHeight) { // watches what the read hands on
				pBitmap.getPixels(pixels, 0, pWidth, 0, 0, pWidth, pHeight);
				Bitmap scaled = super.scaleBitMap(pBitmap, pWidth, pHeight);
				sizes.add(scaled.getWidth() + "x" + scaled.getHeight());
				return scaled;
			}
		};
		final List<Object[]> callbacks = new ArrayList<Object[]>();
		// capture only arms the entity: nothing is read until onDraw, although the share directory
		// already exists.
		entity.capture(0, 0, 4, 2, (data, path) -> callbacks.add(new Object[] { data, path }));
		File dir = new File(Environment.getExternalStorageDirectory(), TablePath.T_SHARE_PATH);
		assertTrue(dir.isDirectory());
		assertTrue(sizes.isEmpty());

		entity.onDraw(gl, null);
		// Two draws give one read, because a capture is served only once.
		entity.onDraw(gl, null);
		assertEquals(Arrays.asList("4x2"), sizes);
		assertEquals(1, callbacks.size());
		// red and blue swapped, rows flipped: the top row holds the last row read
		for (int i = 0; i < 8; i++) {
			// Bitmap row 0 comes from read row 1, so pixel 0 has red 1 * 4 + 0 + 1 = 5, green 0x80
			// and blue 0x41.
			int row = 1 - i / 4;
			assertEquals(Color.argb(255, row * 4 + i % 4 + 1, 0x80, 0x40 + row), pixels[i]);
		}
		byte[] data = (byte[]) callbacks.get(0)[0];
		assertEquals(TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME, callbacks.get(0)[1]);
		// The callback bytes equal the file written as share.png in the share directory.
		assertTrue(Arrays.equals(data, Files.readAllBytes(new File(dir, "share.png").toPath())));
		BufferedImage jpeg = ImageIO.read(new ByteArrayInputStream(data)); // the legacy shadow writes a real JPEG
		assertEquals("4x2", jpeg.getWidth() + "x" + jpeg.getHeight());
		// A tolerance of 6 allows for JPEG loss; pixel (0, 0) keeps green 0x80 and blue 0x41.
		assertEquals(0x80, jpeg.getRGB(0, 0) >> 8 & 0xff, 6);
		assertEquals(0x41, jpeg.getRGB(0, 0) & 0xff, 6);

		// on a display twice the camera's size the picture is scaled down to the camera's
		CommonConst.Camera_Real_Width = 1600;
		CommonConst.Camera_Real_Hight = 960;
		entity.capture(0, 0, 4, 2, (d, p) -> callbacks.add(new Object[] { d, p }));
		entity.onDraw(gl, null);
		// Restoring the statics before the asserts keeps later tests at 800 by 480 even if an
		// assert fails.
		CommonConst.Camera_Real_Width = 800;
		CommonConst.Camera_Real_Hight = 480;
		// The second read is scaled by 800 / 1600, so 4x2 becomes 2x1.
		assertEquals(Arrays.asList("4x2", "2x1"), sizes);
		assertEquals(2, callbacks.size());
	}
}
