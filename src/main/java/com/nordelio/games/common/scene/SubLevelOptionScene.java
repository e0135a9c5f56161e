/*
 * Builds the level choice scene: a centred caption, then a grid of numbered buttons in rows of
 * five, each with a lock sprite in its bottom-right corner. Pressing a button stores the mode and
 * the chosen inside level as one-based numbers in lastTouchIndex and lastSubTouchIndex. It then
 * either opens the CPA text dialog, when chkLevelLock reports that level locked, or stores the
 * zero-based inside index in the game info and switches the activity to the GAME status. An update
 * handler runs updateGameCpa and then updateLocks on every frame, so the locks follow unlock
 * changes made while the scene is shown.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The level choice: one numbered button per inside level of Const.GAME_MODEID, five to a row. A
 * locked level has a lock over its button; pressing it offers the CPA unlock instead of starting
 * it.
 */
public class SubLevelOptionScene extends F2FScene {
	/**
	 * Both coordinates of a button come from this value: its column is i % COLUMNS and its row is
	 * i / COLUMNS.
	 */
	private static final int COLUMNS = 5;
	public CommonAnimatedSprite[] mLevelButtons;
	public Sprite[] mLockSprites;

	public SubLevelOptionScene(F2FGameActivity pContext) {
		super(2, pContext);
		// loadScene runs inside the constructor, so both arrays are filled before the constructor
		// returns.
		loadScene();
	}

	@Override
	public void loadScene() {
		setBackground(new ColorBackground(0.1f, 0.2f, 0.4f));
		CommonResource res = mContext.commonResource;
		Font titleFont = res.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		ChangeableText caption = new ChangeableText(0, 50 * CommonConst.RALE_SAMALL_VALUE, titleFont,
				mContext.getResources().getString(R.string.common_level_choice));
		// The caption is first built at x 0 only to measure its width, then moved so that it is
		// centred across the camera.
		caption.setPosition((CommonConst.CAMERA_WIDTH - caption.getWidth()) / 2, caption.getY());
		getTopLayer().addEntity(caption);

		TiledTextureRegion buttonRegion = res.getTiledTextureRegionByKey(CommonResource.TILEDTURE.LEVEL_BUTTON.mKey);
		TextureRegion lockRegion = res.getTextureRegionByKey(CommonResource.TEXTURE.LOCK.mKey);
		// Buttons are square, so only the tile width is scaled and used for both sides.
		float size = buttonRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
		float gap = 32 * CommonConst.RALE_SAMALL_VALUE;
		float lockSize = lockRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		// The first entry of the mode's row gives the number of inside levels of its first
		// sub-level, so that sets the number of buttons.
		int count = PortConst.LevelInfo[Const.GAME_MODEID][0];
		mLevelButtons = new CommonAnimatedSprite[count];
		mLockSprites = new Sprite[count];
		for (int i = 0; i < count; i++) {
			// The anonymous doAction below can only capture a final copy of the loop index.
			final int inside = i;
			// The number of buttons in this button's row: a full row holds COLUMNS, and the last
			// row holds the rest; with 12 levels and i = 10, the row starts at 10 and holds 12 -
			// 10 = 2.
			int inRow = Math.min(COLUMNS, count - i / COLUMNS * COLUMNS);
			// The row is centred by subtracting its own width of inRow buttons and inRow - 1 gaps
			// from the camera width, so a short last row sits in the middle rather than at the
			// left.
			float x = (CommonConst.CAMERA_WIDTH - inRow * size - (inRow - 1) * gap) / 2 + (i % COLUMNS) * (size + gap);
			float y = 140 * CommonConst.RALE_SAMALL_VALUE + (i / COLUMNS) * (size + gap);
			// Each button gets its own clone of the tiled region, so each sprite keeps its own
			// current tile.
			mLevelButtons[i] = new CommonAnimatedSprite(x, y, size, size, buttonRegion.clone()) {
				@Override
				public void doAction() {
					onLevelButton(inside);
				}
			};
			mLevelButtons[i].animate(CommonConst.ANIMATION_DURATION_NORMAL, 0, 0, false);
			mLevelButtons[i].setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, 1, 1, 0);
			getBottomLayer().addEntity(mLevelButtons[i]);
			// Without this registration, touches would not reach the button and doAction would
			// never run.
			registerTouchArea(mLevelButtons[i]);

			// The label is one-based and goes on the top layer so it is drawn over the button on
			// the bottom layer.
			ChangeableText number = new ChangeableText(0, 0, titleFont, String.valueOf(i + 1));
			number.setPosition(x + (size - number.getWidth()) / 2, y + (size - number.getHeight()) / 2);
			getTopLayer().addEntity(number);

			// The lock is a square the width of the lock texture, with its right and bottom edges
			// on those of the button.
			mLockSprites[i] = new Sprite(x + size - lockSize, y + size - lockSize, lockSize, lockSize, lockRegion);
			getTopLayer().addEntity(mLockSprites[i]);
		}
		// Sets the locks once now, so they are correct on the first frame before the update
		// handler has run.
		updateLocks();

		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				updateGameCpa();
				updateLocks();
			}

			@Override
			public void reset() {
			}
		});
	}

	private void updateLocks() {
		// chkLevelLock takes the mode as a one-based number, so the stored zero-based index is
		// shifted by one.
		int level = mContext.getMGameInfo().getMLevelIndex() + 1;
		for (int i = 0; i < mLockSprites.length; i++) {
			mLockSprites[i].setVisible(chkLevelLock(level, i + 1));
		}
	}

	private void onLevelButton(int pInside) {
		// These fields keep the pressed level so that onCPADialogOKBtn can show the same offer
		// again.
		lastTouchIndex = mContext.getMGameInfo().getMLevelIndex() + 1;
		lastSubTouchIndex = pInside + 1;
		if (chkLevelLock(lastTouchIndex, lastSubTouchIndex)) {
			showCPATextDialog(lastTouchIndex, lastSubTouchIndex, this);
		} else {
			// The inside index must be stored before the status change so that the game starts on
			// the chosen level.
			mContext.getMGameInfo().setMInsideIndex(pInside);
			mContext.setStatus(F2FGameActivity.Status.GAME);
		}
	}

	/** The offer is not done yet while the status stays SHOW_DIALOG, so the dialog shows again. */
	@Override
	public void onCPADialogOKBtn() {
		// The base class handles OK first; the check below reads the status it leaves.
		super.onCPADialogOKBtn();
		if (mCPAStatus == F2FCPASceneStatus.SHOW_DIALOG) {
			showCPATextDialog(lastTouchIndex, lastSubTouchIndex, this);
		}
	}
}
