/*
 * Builds the main menu's sound toggle in the bottom-left corner and keeps it in step with the
 * music setting. createButtons must run before any touch. switchSound then flips the shared flag,
 * starts or pauses the audio, shows the matching frame and saves the settings.
 */
package com.nordelio.games.common;

import android.view.MotionEvent;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.MainMenuScene;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** The main menu's sound button: frame 0 while the sound is on, 1 while it is off. */
public class MainMenuButtons {
	private F2FGameActivity mContext;
	private MainMenuScene mScene;
	private int mLayerIndex;
	public AnimatedSprite mSoundSpr;

	public MainMenuButtons(F2FGameActivity pContext, MainMenuScene pScene, int pLayerIndex) {
		mContext = pContext;
		mScene = pScene;
		mLayerIndex = pLayerIndex;
	}

	public void createButtons() {
		TiledTextureRegion region = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.SOUND_BUTTON.mKey);
		// Tile size times the shared scale; at scale 1 a 64-unit tile gives y = 480 - 64 - 20 =
		// 396.
		float width = region.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		float height = region.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
		float margin = 20 * CommonConst.RALE_SAMALL_VALUE;
		// The sprite gets its own copy of the region, because setting the current tile changes the
		// region it draws from.
		mSoundSpr = new AnimatedSprite(margin, CommonConst.CAMERA_HEIGHT - height - margin, width, height, region.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the press toggles, so one tap flips the sound once even though the release
				// also arrives here.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					switchSound();
				}
				return true;
			}
		};
		mSoundSpr.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
		mScene.getLayer(mLayerIndex).addEntity(mSoundSpr);
		// Without registering the touch area, onAreaTouched is never called.
		mScene.getLayer(mLayerIndex).registerTouchArea(mSoundSpr);
	}

	private void switchSound() {
		CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		} else {
			mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			mContext.mResource.pauseAllSounds();
		}
		mSoundSpr.setCurrentTileIndex(CommonConst.GAME_MUSIC_ON ? 0 : 1);
		// Persists the new choice, so the next launch reads it in onLoadResources.
		mContext.setGameInfo();
	}
}
