/*
 * Sets up the engine on an 800 x 480 design camera and records the real screen size. It loads the
 * shared and game resources and the saved settings before the first scene exists. setStatus is the
 * single switch between screens: it resets the camera when leaving the game, builds the new scene
 * and decides whether the menu music plays. The pause and resume callbacks hand the sound on to
 * the current scene when it is an F2FScene.
 */
package com.nordelio.games.common.activity;

import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.SubLevelOptionScene;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** The launcher: makes the engine, loads the resources and settings, and switches the scenes. */
public class F2FGameActivity extends BaseGameActivity {
	/**
	 * LEVEL_OPTION has no case in setStatus; setting it changes only the status and the music.
	 */
	public enum Status {
		MAINMENU, LEVEL_OPTION, SUBLEVEL_OPTION, GAME
	}

	/**
	 * These preference names are stored on the device; renaming them loses the saved settings.
	 */
	private static final String PREFERENCES = "game_settings";
	private static final String PREF_HELP_SHOW = "help_show";
	private static final String PREF_MUSIC_ON = "music_on";

	public Resource mResource;
	public CommonResource commonResource;
	private GameInfo mGameInfo;
	private GameScene mGameScene;
	private Status mStatus;

	@Override
	public Engine onLoadEngine() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		CommonConst.Camera_Real_Width = metrics.widthPixels;
		CommonConst.Camera_Real_Hight = metrics.heightPixels;
		// Camera at design size; the two velocity arguments let it move at most one camera width
		// or height per second.
		SmoothCamera camera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, 1f);
		return new Engine(camera);
	}

	@Override
	public void onLoadResources() {
		mResource = new Resource(getEngine(), this);
		commonResource = new CommonResource(getEngine(), this);
		SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// The settings must be read here, before onLoadScene calls setStatus, which reads
		// GAME_MUSIC_ON.
		CommonConst.GAME_HELP_SHOW = preferences.getBoolean(PREF_HELP_SHOW, true);
		CommonConst.GAME_MUSIC_ON = preferences.getBoolean(PREF_MUSIC_ON, true);
		mGameInfo = new GameInfo();
		mGameInfo.readGameInfo();
		commonResource.loadCommonResource();
		mResource.loadCommonResource();
		mResource.loadMainMenuResource();
		// The second argument is true only while the service has not yet been started in this
		// process.
		new F2FStartService().startService(this, !CommonPortConst.isStartF2FService);
	}

	@Override
	public Scene onLoadScene() {
		// setStatus puts a new scene on the engine, and that same scene is returned.
		setStatus(Status.MAINMENU);
		return getEngine().getScene();
	}

	@Override
	public void onLoadComplete() {
	}

	public void setStatus(Status pStatus) {
		Log.i("F2FGameActivity", "setStatus " + pStatus);
		// Leaving the game frees the camera from the player, removes the HUD and recentres it,
		// e.g. on 400, 240.
		if (mStatus == Status.GAME && pStatus != Status.GAME) {
			SmoothCamera camera = (SmoothCamera) getEngine().getCamera();
			camera.setChaseShape(null);
			camera.setHUD(null);
			camera.setCenterDirect(CommonConst.CAMERA_WIDTH / 2f, CommonConst.CAMERA_HEIGHT / 2f);
		}
		mStatus = pStatus;
		switch (pStatus) {
		case MAINMENU:
			getEngine().setScene(new MainMenuScene(this));
			break;
		case SUBLEVEL_OPTION:
			getEngine().setScene(new SubLevelOptionScene(this));
			break;
		case GAME:
			// After the first full load, only the level map is reloaded.
			if (mResource.loadGameResourceReady) {
				mResource.loadTmxTiledMap();
			} else {
				mResource.loadGameResource();
			}
			startGameScene();
			break;
		default:
			break;
		}
		// the background music belongs to the menus; the game plays its own sounds
		if (pStatus != Status.GAME && CommonConst.GAME_MUSIC_ON) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		} else {
			mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	private void startGameScene() {
		mGameScene = new GameScene(this);
		getEngine().setScene(mGameScene);
	}

	/** Starts the inside level that GameInfo now names, afresh. */
	public void startNextLevel() {
		// Unlike setStatus, this keeps the GAME status and leaves the camera and music as they
		// are.
		mResource.loadTmxTiledMap();
		startGameScene();
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	public void resetGameScene() {
		mGameScene = null;
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	/** Saves the settings. */
	public void setGameInfo() {
		// apply writes in the background; only the two settings are saved.
		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putBoolean(PREF_HELP_SHOW, CommonConst.GAME_HELP_SHOW)
				.putBoolean(PREF_MUSIC_ON, CommonConst.GAME_MUSIC_ON).apply();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (getEngine().getScene() instanceof F2FScene) {
			((F2FScene) getEngine().getScene()).operSound(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the game scene's operSound reads whether its run is over from CommonConst
		CommonConst.IS_GAMEOVER = mGameScene != null && mGameScene.isGameOver;
		if (getEngine().getScene() instanceof F2FScene) {
			((F2FScene) getEngine().getScene()).operSound(true);
		}
	}
}
