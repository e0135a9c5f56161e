/*
 * Builds the end-of-level overlay shown on top of the running game, with a dimmed screen, a scaled
 * panel, two or three buttons, a level title and a high score. On success it also shows a score
 * breakdown, an animated star row and a share button; on failure it shows a fail message. The
 * constructor runs loadScene, which adds the gray rectangle first and then everything built by
 * setDialog, all on the single layer. Each button first resets the other buttons' scale through
 * btnList, and its doAction ends in closeBtn, which drops the overlay and calls the matching
 * game-scene handler.
 */
package com.nordelio.games.entity;

import android.content.res.Resources;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.BaseStrokeFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class MotoGameOverDialog extends CameraScene {

	/**
	 * Supplies fonts, textures, strings and the engine; closeBtn reaches the game scene through it
	 * via getmGameScene rather than through mScene.
	 */
	private F2FGameActivity mContext = null;
	/**
	 * Source of cireValue, timeValue and mScore for the success breakdown, and passed on to the
	 * share dialog.
	 */
	private GameScene mScene = null;

	public BaseSprite backgroudSpr;
	public Sprite mFacebookBtnSpr;
	public Sprite mGmailBtnSpr;
	public Sprite mTwitterBtnSpr;
	public ChangeableText topScoreValueTxt;
	public ChangeableText scoreTxt;
	public ChangeableText scoreValueTxt;
	public ChangeableText topTxt;
	public ChangeableText passLevelTxt;
	/**
	 * Set only when the level succeeded and the new score is strictly above the stored high score.
	 */
	public boolean isGetHightScore = false;
	public BaseSprite mNewRecordSpr;
	
	/**
	 * Fixed field widths keep the rows the same shape; for example rate 10, count 3 and product 30
	 * give " 10 X   3<suffix> =    30".
	 */
	public String cricle_format = "%3d X %3d%s = %5d";
	public String time_format	= "%3d X %3d%s = %5d";
	public String count_format	= "= %5d";
	
	/**
	 * Filled by setStar with three sprites in display order; showStarModifier reads entries 0, 1
	 * and 2.
	 */
	BaseSprite[] startSprite = null;
	// 菜单按钮，再挑战按钮，下一关
	private enum BtnType {
		/**
		 * Each value maps to one game-scene handler in closeBtn.
		 */
		MENU_BTN, REPLAY_BTN, NEXTLEVEL_BTN
	}
	// 按钮集合，点击一个按钮时其余按钮恢复原始缩放
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();
	
	
	/**
	 * 
	 * @param pScene
	 * @param pCamera
	 * @param pContext
	 * @param pIsThreeBtn 是否3个按钮
	 * @param pIsSucceed 是否成功
	 * @param plevelText 当前关卡
	 * @param pHightScore
	 * @param pScore
	 * @param pHaveShopBtn 是否有商店按钮
	 * @param pStarNum
	 * @param pMaxStarNum
	 */
	public MotoGameOverDialog(GameScene pScene, Camera pCamera,
			F2FGameActivity pContext, boolean pIsThreeBtn, boolean pIsSucceed,
			String plevelText, int pHightScore, int pScore, boolean pHaveShopBtn,
			int pStarNum, int pMaxStarNum) {
		// One layer only, so getTopLayer and layer index 0 used by setStar are the same layer.
		super(1, pCamera);
		mContext = pContext;
		mScene = pScene;

		loadScene(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore, pStarNum,
				 pIsSucceed, pMaxStarNum);

		// With the scene background off, the game stays visible underneath and only the gray
		// rectangle dims it.
		this.setBackgroundEnabled(false);
	}

	/**
	 * Covers the whole camera; because it is added before any other entity on the layer, it is
	 * drawn beneath the panel and buttons.
	 */
	public void showBackGround() {
		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		backRect.setColor(CommonConst.GrayColor.red,
				CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				CommonConst.GrayColor.alpha);
		this.getTopLayer().addEntity(backRect);
	}

	public void loadScene(boolean pIsThreeBtn, boolean pHaveShopBtn, String plevelText,
			int pHightScore, int pScore, 
			int pStarNum, boolean pIsSucceed,
			int pMaxStarNum) {
		
		this.showBackGround();
		this.setDialog(pIsThreeBtn, pHaveShopBtn, plevelText, pHightScore, pScore, pStarNum,
				pIsSucceed, pMaxStarNum);
	}

	/***
	 * 
	 * @param pIsThreeBtn 是否3个按钮
	 * @param pHaveShopBtn 是否有商店按钮
	 * @param plevelText 当前关卡
	 * @param pHightScore
	 * @param pScore
	 * @param pStarNum
	 * @param pIsSucceed 是否过关
	 * @param pMaxStarNum
	 */
	private void setDialog(boolean pIsThreeBtn, boolean pHaveShopBtn, String plevelText,
			int pHightScore, int pScore,
			int pStarNum,
			boolean pIsSucceed, int pMaxStarNum) {
		// Horizontal inset of the side buttons from the panel's left and right edges, scaled like
		// the other offsets.
		final float stepValue = 55 * CommonConst.RALE_SAMALL_VALUE;

		BaseStrokeFont dialogTitleFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TITLE.mKey);
		BaseStrokeFont dialogTipFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_TIP.mKey);
		BaseStrokeFont dialogContentFont = mContext.commonResource.getStrokeFontByKey(CommonResource.STROKEFONT.DIALOG_CONTENT.mKey);
		
		TiledTextureRegion buttons = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);
		// Every button is sized from one tile of the shared button sheet, and each gets its own
		// clone of the region so their frame animations don't drive one another's current tile.
		final float width = buttons.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		final float height = buttons.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
		int startIndex;
		int endIndex;
		// menu button
		CommonAnimatedSprite spriteMenu = new CommonAnimatedSprite(0, 0,
				width, height, buttons.clone()) {
			// Resets the other buttons before the superclass handles the touch and its click
			// animation.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			@Override
			public void doAction() {
				closeBtn(BtnType.MENU_BTN);
			}
		};
		startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
		endIndex = mContext.commonResource.mNormal_Menu_End_Index;
		// Plays the menu frames once as its idle animation; the click frames run when touched.
		spriteMenu.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex,
				endIndex, false);
		startIndex = mContext.commonResource.mClick_Menu_Start_Index;
		endIndex = mContext.commonResource.mClick_Menu_End_Index;
		spriteMenu.setTouchAnimationParameter(
				CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
		btnList.add(spriteMenu);
		
		// backgroud
		backgroudSpr = new BaseSprite(
				0,
				0,
				1.45f,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey), false);
		
		// By default the panel is centered, e.g. camera width 800 and panel width 600 give x =
		// 100.
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth) / 2;
		float backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight) / 2;
		// In this ad configuration the panel drops so its bottom edge sits half a button height
		// plus one scaled unit above the screen bottom, e.g. 480 - 300 - 40 - 1 = 139 for a
		// 300-high panel and 80-high buttons at scale 1.
		if (PortConst.enableAds && !CommonConst.ENABLE_SHOW_ADVIEW) {
			backgroudSprPY = CommonConst.CAMERA_HEIGHT
					- backgroudSprHeight
					- spriteMenu.getHeight() / 2
					- 1 * CommonConst.RALE_SAMALL_VALUE;
		}
        backgroudSpr.setPosition(backgroudSprPX, backgroudSprPY);
        this.getTopLayer().addEntity(backgroudSpr);
		
        // new record
		if (pHightScore < pScore && pIsSucceed) {
			isGetHightScore = true;
			pHightScore = pScore;
			mNewRecordSpr = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
					mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_NEW_RECORD.mKey), false);
			float newRecordWith = mNewRecordSpr.getWidth();
			float newRecordPX = backgroudSprPX + backgroudSprWidth
					- newRecordWith - 5 * CommonConst.RALE_SAMALL_VALUE;
			float newRecordPY = backgroudSprPY + 68
					* CommonConst.RALE_SAMALL_VALUE;
			mNewRecordSpr.setPosition(newRecordPX, newRecordPY);
			this.getTopLayer().addEntity(mNewRecordSpr);
		}

		float spriteMenuHeight = spriteMenu.getHeight();
		float spriteMenuPX = backgroudSprPX + stepValue;
		// Buttons are centered vertically on the panel's bottom edge, so half of each button hangs
		// below the panel.
		float spriteMenuPY = backgroudSprPY + backgroudSprHeight - spriteMenuHeight / 2;
		spriteMenu.setPosition(spriteMenuPX, spriteMenuPY);
		this.registerTouchArea(spriteMenu);
		this.getTopLayer().addEntity(spriteMenu);

		// replay button
		CommonAnimatedSprite spriteReplay = new CommonAnimatedSprite(0, 0,
				width, height, buttons.clone()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				setBtnScale(this);
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

			@Override
			public void doAction() {
				closeBtn(BtnType.REPLAY_BTN);
			}
		};
		float spriteReplayWidth = spriteReplay.getWidth();
		float spriteReplayHeight = spriteReplay.getHeight();
		// Centered horizontally, which is the final spot only in the three-button layout; the
		// two-button branch moves it to the right.
		float spriteReplaySprPX = backgroudSprPX + (backgroudSprWidth - spriteReplayWidth) / 2;
		float spriteReplaySprPY = backgroudSprPY + backgroudSprHeight - spriteReplayHeight / 2;
		
		btnList.add(spriteReplay);
		this.registerTouchArea(spriteReplay);
		this.getTopLayer().addEntity(spriteReplay);
			
		// The rightmost button gets a looping idle animation (next level here, replay in the other
		// branch); the others play their idle frames once.
		if (pIsThreeBtn) {
			// 三个按钮
			// next level button
			startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			spriteReplay.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, false);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			spriteReplay.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);
			CommonAnimatedSprite spriteNextLevel = new CommonAnimatedSprite(0,
					0, width, height, buttons.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					closeBtn(BtnType.NEXTLEVEL_BTN);
				}
			};
			startIndex = mContext.commonResource.mNormal_NextLevel_Start_Index;
			endIndex = mContext.commonResource.mNormal_NextLevel_End_Index;
			spriteNextLevel.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_NextLevel_Start_Index;
			endIndex = mContext.commonResource.mClick_NextLevel_End_Index;
			spriteNextLevel.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);
			float nextLevelWidth = spriteNextLevel.getWidth();
			float nextLevelHeight = spriteNextLevel.getHeight();
			// Mirrors the menu button: stepValue in from the panel's right edge.
			float nextLevelSprPX = backgroudSprPX + backgroudSprWidth
					- nextLevelWidth - stepValue;
			float nextLevelSprPY = backgroudSprPY + backgroudSprHeight - nextLevelHeight / 2;
			spriteNextLevel.setPosition(nextLevelSprPX, nextLevelSprPY);
			this.registerTouchArea(spriteNextLevel);
			this.getTopLayer().addEntity(spriteNextLevel);

			// Added after creation so setBtnScale also resets it when another button is touched.
			btnList.add(spriteNextLevel);
		} else {
			// 只有两个按钮
			// replay button
			startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			spriteReplay.animate(CommonConst.ANIMATION_DURATION_NORMAL,
					startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			spriteReplay.setTouchAnimationParameter(
					CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex,
					0);
			spriteReplaySprPX = backgroudSprPX + backgroudSprWidth - spriteReplayWidth - stepValue;
			spriteReplaySprPY = backgroudSprPY + backgroudSprHeight - spriteReplayHeight / 2;
		}
		// Applied after the branch because the two-button case recomputes the position.
		spriteReplay.setPosition(spriteReplaySprPX, spriteReplaySprPY);

		// The title is skipped for a null or empty level string.
		if (plevelText != null && !plevelText.equals("")) {
			float levelTxtPX = backgroudSprPX + 45
					* CommonConst.RALE_SAMALL_VALUE;
			float levelTxtPY = backgroudSprPY + 25
					* CommonConst.RALE_SAMALL_VALUE;

			ChangeableText levelTxt = new ChangeableText(levelTxtPX,
					levelTxtPY, dialogTitleFont, plevelText);
			this.getTopLayer().addEntity(levelTxt);
		}
		// top score text
		Resources res = mContext.getResources();
		String topScoreTxt = res
				.getString(R.string.str_dilaog_highscore);
		// Right-aligns the label 45 scaled units inside the panel by measuring its width in the
		// tip font.
		int topScoreWidth = dialogTipFont.getStringWidth(topScoreTxt);
		final float topTxtPX = backgroudSprPX + backgroudSprWidth
				- topScoreWidth - 45 * CommonConst.RALE_SAMALL_VALUE;
		final float topTxtPY = backgroudSprPY + 10
				* CommonConst.RALE_SAMALL_VALUE;
		topTxt = new ChangeableText(topTxtPX, topTxtPY, dialogTipFont,
				topScoreTxt);
		this.getTopLayer().addEntity(topTxt);

		// top score value
		float rightMargin = (45 * CommonConst.RALE_SAMALL_VALUE);
		// Right-aligned at the same margin, measured in the title font it is drawn with, and
		// placed one tip-font line below the label minus 12 scaled units.
		float topScorePX = backgroudSprPX + backgroudSprWidth
				- dialogTitleFont.getStringWidth(String
						.valueOf(pHightScore)) - rightMargin;
		topScoreValueTxt = new ChangeableText(topScorePX, topTxtPY
				+ dialogTipFont.getLineHeight() - 12
				* CommonConst.RALE_SAMALL_VALUE, dialogTitleFont,
				String.valueOf(pHightScore));
		this.getTopLayer().addEntity(topScoreValueTxt);
		
		// Because of the record replacement above, this hides the pair only when there is neither
		// a stored high score nor a new record, e.g. stored 0 and succeeded with 120 still shows
		// 120.
		if (pHightScore == 0) {
			topTxt.setVisible(false);
			topScoreValueTxt.setVisible(false);
		}

		if (pIsSucceed) {
			
			// score 
			ChangeableText circleScoreTxt = new ChangeableText(0, 0, dialogTipFont, res.getString(R.string.game_circle_content));
			// These offsets and gaps in the breakdown are raw pixels, not multiplied by
			// RALE_SAMALL_VALUE.
			circleScoreTxt.setPosition(75 + backgroudSprPX, 100 + backgroudSprPY);
			this.getTopLayer().addEntity(circleScoreTxt);
			// Laps counted is one less than cireValue, floored at zero: 1 gives 0, and 0 gives -1,
			// clamped to 0.
			int cireValue = mScene.cireValue - 1;
			if (cireValue < 0) cireValue = 0;
			
			String circleScore = String.format(cricle_format, Const.RatetionValue, cireValue, res.getString(R.string.game_circle_lap_content), Const.RatetionValue * cireValue);
			ChangeableText circleScoreValueTxt = new ChangeableText(0, 0, dialogContentFont, circleScore);
			// The value sits 20 px right of its label and is bottom-aligned with it: y = labelY +
			// labelHeight - valueHeight.
			circleScoreValueTxt.setPosition(circleScoreTxt.getX() + circleScoreTxt.getWidth() + 20, circleScoreTxt.getY() + circleScoreTxt.getHeight() - circleScoreValueTxt.getHeight());
			this.getTopLayer().addEntity(circleScoreValueTxt);
			
			ChangeableText timeScoreTxt = new ChangeableText(0, 0, dialogTipFont, res.getString(R.string.game_time_content));
			timeScoreTxt.setPosition(circleScoreTxt.getX(), circleScoreTxt.getY() + circleScoreTxt.getHeight() + 10);
			this.getTopLayer().addEntity(timeScoreTxt);
			
			String timeScore = String.format(time_format, Const.TimeValue, mScene.timeValue, res.getString(R.string.game_time_sec_content), Const.TimeValue * mScene.timeValue);
			ChangeableText timeScoreValueTxt = new ChangeableText(0, 0, dialogContentFont, timeScore);
			// Shares the lap value's x so both value columns start together.
			timeScoreValueTxt.setPosition(circleScoreValueTxt.getX(), timeScoreTxt.getY() + timeScoreTxt.getHeight() - timeScoreValueTxt.getHeight());
			this.getTopLayer().addEntity(timeScoreValueTxt);
			
			// One-pixel red divider spanning label, gap and lap value, 10 px below the time row.
			Rectangle lineRect = new Rectangle(0, 0, circleScoreTxt.getWidth() + circleScoreValueTxt.getWidth() + 20, 1);
			lineRect.setColor(1, 0, 0);
			lineRect.setPosition(circleScoreTxt.getX(), timeScoreTxt.getY() + timeScoreTxt.getHeight() + 10);
			this.getTopLayer().addEntity(lineRect);
			
			ChangeableText countScoreTxt = new ChangeableText(0, 0, dialogTipFont, res.getString(R.string.game_score_count_content));
			countScoreTxt.setPosition(circleScoreTxt.getX(), lineRect.getY() + 20);
			this.getTopLayer().addEntity(countScoreTxt);
			// The total comes straight from mScene.mScore rather than from adding the two products
			// shown above.
			String countScoreValue = String.format(count_format, mScene.mScore);
			ChangeableText countScoreValueTxt = new ChangeableText(0, 0, dialogContentFont, countScoreValue);
			// Right-aligns the total with the right edge of the lap value.
			countScoreValueTxt.setPosition(circleScoreValueTxt.getX() + circleScoreValueTxt.getWidth() - countScoreValueTxt.getWidth(), countScoreTxt.getY() + countScoreTxt.getHeight() - countScoreValueTxt.getHeight());
			this.getTopLayer().addEntity(countScoreValueTxt);
			
			
			// Stars run left to right from 150 px into the panel, 20 px under the total, at unit
			// extra scale; the returned width is not used here.
			setStar(pStarNum,
					CommonConst.STAR_NUM,
					this, 0, backgroudSprPX + 150, countScoreValueTxt.getY() + countScoreValueTxt.getHeight() + 20, 1.0f, true);
			
			// google analytics
			if (mContext.getmGameScene() != null) {
				Utils.setGoogleAnalytics(mContext,
						2, 
						mContext.getmGameScene().mScore,
						mContext.getmGameScene().mMeter);
			}
			
			// The share button exists only on success, positioned from the panel's final bounds.
			loadButtonShare(backgroudSpr.getX(),backgroudSpr.getY(),backgroudSpr.getWidth(),backgroudSpr.getHeight());
		} else {
			String failText = res
					.getString(R.string.str_dilaog_fail);
			// Fail text is placed with scaled offsets and drawn 1.2 times larger.
			float failPX = backgroudSprPX + 120
					* CommonConst.RALE_SAMALL_VALUE;
			float failPY = backgroudSprPY + 200
					* CommonConst.RALE_SAMALL_VALUE;

			ChangeableText failTxt = new ChangeableText(failPX, failPY,
					dialogContentFont, failText);
			failTxt.setScale(1.2f);
			this.getTopLayer().addEntity(failTxt);
			

			// google analytics,失败
			if (mContext.getmGameScene() != null) {
				Utils.setGoogleAnalytics(mContext,
						3, 
						mContext.getmGameScene().mScore,
						mContext.getmGameScene().mMeter);
			}
		}
	}

	/**
	 * 
	 * @param pbtnType
	 */
	private void closeBtn(BtnType pbtnType) {
		// The overlay is removed from the engine's current scene before the handler runs, so the
		// handler works with no dialog attached; the default case is never reached with the three
		// defined values.
		mContext.getEngine().getScene().clearChildScene();
		
		switch (pbtnType) {
		case MENU_BTN:
			mContext.getmGameScene().onMenuBtn();
			break;
		case REPLAY_BTN:
			mContext.getmGameScene().onReplayBtn();
			break;
		case NEXTLEVEL_BTN:
			mContext.getmGameScene().onNextLevelBtn();
			break;
		default:
			break;
		}
	}

	/**
	 * Star i (1-based) is lit when pstarValue >= i, so 2 of 3 lights the first two. Left-added
	 * stars go right from pStartPX at width + 2 spacing; otherwise the start moves 30 scaled units
	 * left and stars are placed so the last one lands there. The returned width sums sprite widths
	 * without the gaps.
	 */
	private float setStar(int pstarValue, int pStarMax, Scene pScene,
			int pLayerIndex, float pStartPX, float pStartPY, float pRaleValue,
			boolean pIsleftAdd) {
		TextureRegion region;
		float width = 0;
		if (!pIsleftAdd) {
			pStartPX -= 30 * CommonConst.RALE_SAMALL_VALUE;
		}
		
		boolean isShowStar;
		startSprite = new BaseSprite[3];
		for (int i = 1; i <= pStarMax; i++) {
			if (pstarValue >= i) {
				region = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_LINGHT.mKey).clone();
				isShowStar = true;
			} else {
				region = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.STAR_UNLINGHT.mKey).clone();
				isShowStar = false;
			}
			startSprite[i - 1] = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE
					* pRaleValue, region, false);
			if (pIsleftAdd) {
				startSprite[i - 1].setPosition(pStartPX
						+ (i - 1)
						* (startSprite[i - 1].getWidth() + 2), pStartPY);
			} else {
				startSprite[i - 1].setPosition(pStartPX
						- (pStarMax - i)
						* (startSprite[i - 1].getWidth() + 2), pStartPY);
			}
			width += startSprite[i - 1].getWidth();
			// lit stars start hidden and are revealed by showStarModifier
			if (isShowStar) {
				startSprite[i - 1].setVisible(false);
			}
			// Unlit stars stay visible immediately, which is what stops the reveal chain in
			// showStarModifier.
			pScene.getLayer(pLayerIndex).addEntity(startSprite[i - 1]);
			
		}
		
		// Starts the reveal as soon as the stars are added.
		this.showStarModifier();
		
		return width;
	}
	
	public void showStarModifier() {
		// Does nothing when no stars exist or the first star is already visible, so a second call
		// doesn't restart the animation; an unlit first star also means nothing animates.
		if (startSprite == null || startSprite[0].isVisible()) return;
		startSprite[0].setVisible(true);
		// Each step shows a star and shrinks it from 4x to 1x (1.2 s for the first, 0.5 s for the
		// rest), and its finish listener starts the next. Since lit stars form a prefix, the chain
		// stops at the first visible (unlit) star, e.g. two lit stars animate 0 and 1 and leave
		// star 2 as it is.
		startSprite[0].addShapeModifier(new ScaleModifier(1.2f, 4, 1, new IShapeModifier.IShapeModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				if (!startSprite[1].isVisible()) {
					startSprite[1].setVisible(true);
					startSprite[1].addShapeModifier(new ScaleModifier(0.5f, 4, 1, new IShapeModifier.IShapeModifierListener() {
							
							@Override
							public void onModifierFinished(IModifier<IShape> pModifier,
									IShape pItem) {
								if (!startSprite[2].isVisible()) {
									startSprite[2].setVisible(true);
									startSprite[2].addShapeModifier(new ScaleModifier(0.5f, 4, 1, new IShapeModifier.IShapeModifierListener() {
										
										@Override
										public void onModifierFinished(
												IModifier<IShape> pModifier,
												IShape pItem) {
										}
									}));
								}
							}
						}));
				}
			}
		}));
	}
	
	/**
	 * Returns every button except the touched one to normal scale, so only one button can stay
	 * enlarged by its click animation.
	 */
	public void setBtnScale(CommonAnimatedSprite pTouchSprite) {
		for (int i = 0; i < btnList.size(); i++) {
			if (!btnList.get(i).equals(pTouchSprite)) {
				btnList.get(i).setScale(1.0f);
			}
		}
	}
	
	/**
	 * Placed 100 px left of the panel's right edge and 50 px above its bottom, in raw pixels.
	 */
	private void loadButtonShare(float pX, float pY, float pWidth, float pHeight)
	{
		TextureRegion mTRButton = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_SHARE_BTN.mKey);
		Sprite mShareButton = new Sprite(0, 0, mTRButton){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Reacts only to the press, so one tap triggers one share action, not one per move
				// or release.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					showShare();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);		
			}
		};
		mShareButton.setPosition(pX + pWidth - mShareButton.getWidth() - 100, pY + pHeight - mShareButton.getHeight() - 50);
		this.getTopLayer().addEntity(mShareButton);
		this.registerTouchArea(mShareButton);
	}
	
	/**
	 * Built on the first share touch and reused afterwards.
	 */
	Dialog4Share dialog = null;
	public void showShare()
	{		
		// The first touch only picks a random message (one of three) and icon (one of six), with
		// inclusive bounds, and builds the dialog; later touches call doShare on that same dialog,
		// so the text and icon are fixed per overlay.
		if(dialog == null)
		{ 
			int[] contextStr = new int[]{R.string.game_share_content, R.string.game_share_content1, R.string.game_share_content2};
			int[] iconStr = new int[]{R.drawable.share_icon_1, R.drawable.share_icon_2, R.drawable.share_icon_3, R.drawable.share_icon_4, R.drawable.share_icon_5, R.drawable.share_icon_0};
			int indexVlaue = MathUtils.random(0, contextStr.length - 1);
			int iconVlaue = MathUtils.random(0, iconStr.length - 1);
			
			// The share URL is copied both into the global Const field and onto the dialog itself.
			Const.SHARE_URL = PortConst.SHARE_URL;
			dialog = new Dialog4Share(mScene,mCamera,mContext,mContext.getResources().getString(R.string.game_share_title),
					mContext.getResources().getString(contextStr[indexVlaue]), iconStr[iconVlaue]);
			
			dialog.shareUrl = PortConst.SHARE_URL;
		}else
		{		
			dialog.doShare();
		}
	}
	
}
