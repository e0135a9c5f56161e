/*
 * Serves as the base of the game's scenes. It turns each engine touch and each tilt reading into
 * calls on overridable hooks that do nothing by default, and it starts or pauses the menu music
 * with the activity. It also keeps a level locked until an offer is done: showCPATextDialog opens
 * the dialog and sets SHOW_DIALOG. The OK button requests the offer. Whenever updateGameCpa later
 * finds the offer done while that status holds, it enables the level in GameInfo, saves it and
 * clears the status.
 */
package com.nordelio.games.common.scene;

import cpa.CpaOffer;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * The base of the game's scenes: hands touches and tilt on to its hooks, which the scenes
 * override, and keeps a level locked until its CPA offer is done.
 */
public class F2FScene extends Scene implements Scene.IOnSceneTouchListener, IAccelerometerListener {

	public enum F2FCPASceneStatus {
		NONE, SHOW_DIALOG
	}

	protected F2FGameActivity mContext;
	public int mScore = 0;
	public int mMeter = 0;
	/**
	 * Defaults to false here; this class never reads it.
	 */
	public boolean isReadySoundPlaying = false;
	// one-based level and inside level last chosen
	public int lastTouchIndex = 0;
	public int lastSubTouchIndex = 0;
	public F2FCPASceneStatus mCPAStatus = F2FCPASceneStatus.NONE;
	/**
	 * One list reused for every touch: it is cleared and refilled, so handlers must not keep it.
	 */
	private ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>(1);

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		mTouchEvents.clear();
		mTouchEvents.add(pSceneTouchEvent);
		handleTouchEvent(mTouchEvents);
		// Every touch is consumed, whether or not a hook acts on it.
		return true;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		handleAccelerometerChangedEvent(pAccelerometerData);
	}

	public void enableAccelerometerSensor() {
		// Registers this scene as the listener, so readings reach handleAccelerometerChangedEvent
		// until disabled.
		mContext.getEngine().enableAccelerometerSensor(mContext, this);
	}

	public void disableAccelerometerSensor() {
		mContext.getEngine().disableAccelerometerSensor(mContext);
	}

	/** Pauses the menu music while the activity is paused, and plays it again when it resumes. */
	public void operSound(boolean pGameResumed) {
		// Music plays only when resuming with the setting on; pausing, or the setting off, always
		// pauses it.
		if (pGameResumed && CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		} else {
			mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	// ---- CPA lock ----

	/** True while GameInfo has that level (both indices one-based) disabled. */
	public boolean chkLevelLock(int pLevel, int pInside) {
		GameInfo gameInfo = mContext.getMGameInfo();
		// Turns both one-based indices into zero-based ones under the current sub level; an
		// unknown level counts as unlocked.
		LevelEntity entity = gameInfo.getLevelEntityByIndex(pLevel - 1, gameInfo.getMSubLevelIndex(), pInside - 1);
		return entity != null && !entity.isEnable();
	}

	public void showCPATextDialog(int pLevel, int pInside, F2FScene pScene) {
		CommonResource res = mContext.commonResource;
		String text = mContext.getResources().getString(R.string.common_cpa_text, pLevel, pInside);
		TextDialog dialog = new TextDialog(3, mContext.getEngine().getCamera(), mContext.getResources().getString(R.string.common_cpa_title),
				new String[] { text }, res.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
				new Font[] { res.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey) },
				mContext.getResources().getString(R.string.common_unlock), null, mContext);
		// The dialog becomes pScene's child, which keeps drawing but, by the last two flags, stops
		// updating and taking touches.
		pScene.setChildScene(dialog, false, true, true);
		// The status is set on pScene, which may differ from this scene.
		pScene.mCPAStatus = F2FCPASceneStatus.SHOW_DIALOG;
	}

	private String getOfferId() {
		return "level_" + lastTouchIndex + "_" + lastSubTouchIndex;
	}

	/** Asks the offer service for the offer; the level opens once it reports the offer done. */
	public void onCPADialogOKBtn() {
		CpaOffer.requestOffer(mContext, getOfferId());
		// Checks at once; if the offer is not yet done, the status stays SHOW_DIALOG, so a later
		// updateGameCpa can still unlock the level.
		updateGameCpa();
	}

	public void onCPADialogCancelBtn() {
		// Cancelling clears the status, so a later updateGameCpa unlocks nothing.
		mCPAStatus = F2FCPASceneStatus.NONE;
	}

	public void updateGameCpa() {
		// Does nothing unless the dialog was shown and the offer service reports this level's
		// offer done.
		if (mCPAStatus == F2FCPASceneStatus.SHOW_DIALOG && CpaOffer.isOfferDone(getOfferId())) {
			GameInfo gameInfo = mContext.getMGameInfo();
			gameInfo.updateEnableByIndex(lastTouchIndex - 1, gameInfo.getMSubLevelIndex(), lastSubTouchIndex - 1, true);
			// Saved at once, so the unlock outlasts a restart; clearing the status keeps it from
			// running again.
			gameInfo.saveGameInfo(mContext);
			mCPAStatus = F2FCPASceneStatus.NONE;
		}
	}

	// ---- hooks the scenes override ----

	public void loadScene() {
	}

	public void setChildSceneClick(boolean pIsChildSceneClick) {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	/**
	 * Returns null unless a scene overrides it with its own pause menu.
	 */
	public ContextMenuScene getmContextMenuScene() {
		return null;
	}

	public void showContextMenu() {
	}

	public void clearContextMenu() {
	}

	public void backToUpMenu() {
	}

	public void showHelpDialog() {
	}

	public void rePlayGame() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void onImageDialogCancelBtn() {
	}

	public void onCloseShare() {
	}

	/**
	 * Receives the single-touch list built in onSceneTouchEvent.
	 */
	public void handleTouchEvent(ArrayList<TouchEvent> pTouchEvents) {
	}

	public void handleAccelerometerChangedEvent(AccelerometerData pAccelerometerData) {
	}
}
