package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.GameInfo;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

/** The game's HUD on the camera: the score at the top left, the level at the top centre, the distance at the top right. */
public class HudMenu {
	private F2FGameActivity mContext;
	private BaseFont mFont;
	private int mScore;
	private int mMeter;
	public boolean mEnableLife;
	public boolean mEnablePause;
	public HUD mHud;
	public HudText scoreText;
	public HudText mLevelLabel;
	public HudText distanceText;

	/** pScore and pMeter are the score and the distance shown first. */
	public HudMenu(F2FGameActivity pContext, BaseFont pFont, F2FScene pScene, int pScore, int pMeter) {
		mContext = pContext;
		mFont = pFont;
		mScore = pScore;
		mMeter = pMeter;
	}

	public void createHud() {
		mHud = new HUD();
		float margin = 10 * CommonConst.RALE_SAMALL_VALUE;
		scoreText = new HudText(margin, margin, mFont, String.valueOf(mScore));
		mHud.getTopLayer().addEntity(scoreText);

		GameInfo gameInfo = mContext.getMGameInfo();
		mLevelLabel = new HudText(0, margin, mFont, (gameInfo.getMLevelIndex() + 1) + "-" + (gameInfo.getMInsideIndex() + 1));
		mLevelLabel.setPosition((CommonConst.CAMERA_WIDTH - mLevelLabel.getWidth()) / 2, margin);
		mHud.getTopLayer().addEntity(mLevelLabel);

		distanceText = new HudText(0, margin, mFont, mMeter + "m");
		distanceText.setPosition(CommonConst.CAMERA_WIDTH - margin - distanceText.getWidth(), margin);
		mHud.getTopLayer().addEntity(distanceText);

		mContext.getEngine().getCamera().setHUD(mHud);
	}

	public void setScore(int pScore) {
		scoreText.setText(String.valueOf(pScore));
	}

	/** Takes the HUD off the camera. */
	public void destory() {
		mContext.getEngine().getCamera().setHUD(null);
		mHud = null;
	}

	public static class HudText extends ChangeableText {
		public HudText(float pX, float pY, Font pFont, String pText) {
			super(pX, pY, pFont, pText);
		}

		/** With pKeepRight the right edge stays where it is, so the text grows to the left. */
		public void setText(String pText, boolean pKeepRight) {
			float right = getX() + getWidth();
			setText(pText);
			if (pKeepRight) {
				setPosition(right - getWidth(), getY());
			}
		}
	}
}
