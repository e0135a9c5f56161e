/*
 * Lays out a background centred in the camera at 1.3 times its scaled size, a title centred near
 * its top, each text wrapped under the title, and an OK and a Cancel DialogButton on a shared line
 * near the bottom. Each button calls closeDialog, which clears the child scene of the engine's
 * current scene and returns that scene, and then picks the callback from the scene's mCPAStatus as
 * it stands after clearing. DialogButton adds itself and its word to the dialog and registers its
 * own touch area, so the constructor only needs to place the buttons.
 */
package com.nordelio.games.common.scene.dialog;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.framework.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A dialog with a title, lines of text and OK and Cancel buttons. Either button closes it and
 * tells the scene it was shown on: the CPA callbacks while that scene shows the CPA dialog, else
 * the text dialog callbacks.
 */
public class TextDialog extends CameraScene {
	private F2FGameActivity mContext;
	public Sprite mSpriteBg;
	public ChangeableText mTextTitle;
	public DialogButton mButtonOK;
	public DialogButton mButtonCancel;

	/** pOKText and pCancelText are the button words; null gives OK and Cancel. */
	public TextDialog(int pLayerCount, Camera pCamera, String pTitle, String[] pTexts, Font pTitleFont, Font[] pTextFonts,
			String pOKText, String pCancelText, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		setBackgroundEnabled(false);

		TextureRegion bgRegion = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
		// The factor 1.3 enlarges the texture on top of the common scale, on both axes.
		float bgWidth = bgRegion.getWidth() * 1.3f * CommonConst.RALE_SAMALL_VALUE;
		float bgHeight = bgRegion.getHeight() * 1.3f * CommonConst.RALE_SAMALL_VALUE;
		float bgX = (CommonConst.CAMERA_WIDTH - bgWidth) / 2;
		float bgY = (CommonConst.CAMERA_HEIGHT - bgHeight) / 2;
		mSpriteBg = new Sprite(bgX, bgY, bgWidth, bgHeight, bgRegion);
		getBottomLayer().addEntity(mSpriteBg);

		// The title starts 20 below the background's top, and is centred across it once its width
		// is known.
		mTextTitle = new ChangeableText(0, bgY + 20, pTitleFont, pTitle);
		mTextTitle.setPosition(bgX + (bgWidth - mTextTitle.getWidth()) / 2, mTextTitle.getY());
		getTopLayer().addEntity(mTextTitle);

		// Texts start 15 below the title's bottom; each next text starts 5 below the height of the
		// one before it.
		float textY = mTextTitle.getY() + mTextTitle.getHeight() + 15;
		for (int i = 0; i < pTexts.length; i++) {
			// Fonts go by index, and the last font serves any further texts: with 3 texts and 2
			// fonts the third uses the second font. pTextFonts must hold at least one font
			// whenever pTexts is not empty.
			Font font = pTextFonts[Math.min(i, pTextFonts.length - 1)];
			// Each text is wrapped to the background width less 60, matching the 30 margin on each
			// side.
			ChangeableText text = new ChangeableText(bgX + 30, textY, font, Utils.getAutoLine(font, pTexts[i], (int) bgWidth - 60, false, 0));
			getTopLayer().addEntity(text);
			textY += text.getHeight() + 5;
		}

		Font buttonFont = pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		// A null word falls back to the string resources.
		String okText = pOKText != null ? pOKText : pContext.getResources().getString(R.string.common_ok);
		String cancelText = pCancelText != null ? pCancelText : pContext.getResources().getString(R.string.common_cancel);
		mButtonOK = new DialogButton(pContext, this, buttonFont, okText) {
			@Override
			public void doAction() {
				F2FScene scene = closeDialog();
				// The status is read after the dialog is cleared, and it chooses between the CPA
				// and the plain text callbacks.
				if (scene.mCPAStatus == F2FScene.F2FCPASceneStatus.SHOW_DIALOG) {
					scene.onCPADialogOKBtn();
				} else {
					scene.onTextDialogOKBtn();
				}
			}
		};
		mButtonCancel = new DialogButton(pContext, this, buttonFont, cancelText) {
			@Override
			public void doAction() {
				F2FScene scene = closeDialog();
				if (scene.mCPAStatus == F2FScene.F2FCPASceneStatus.SHOW_DIALOG) {
					scene.onCPADialogCancelBtn();
				} else {
					scene.onTextDialogCancelBtn();
				}
			}
		};
		// Both buttons share this y, 20 above the background's bottom, computed from the OK
		// button's height.
		float buttonY = bgY + bgHeight - mButtonOK.getHeight() - 20;
		// OK is centred on the left quarter point of the background and Cancel on the
		// three-quarter point.
		mButtonOK.place(bgX + bgWidth / 4 - mButtonOK.getWidth() / 2, buttonY);
		mButtonCancel.place(bgX + bgWidth * 3 / 4 - mButtonCancel.getWidth() / 2, buttonY);
	}

	/**
	 * The engine's current scene is the one this dialog was shown over, and it must be an F2FScene
	 * for the cast.
	 */
	private F2FScene closeDialog() {
		F2FScene scene = (F2FScene) mContext.getEngine().getScene();
		scene.clearChildScene();
		return scene;
	}

	/** A blank button of the common button sheet with a word on it, added to a scene as a touch area. */
	public static class DialogButton extends CommonAnimatedSprite {
		public final ChangeableText mText;

		public DialogButton(F2FGameActivity pContext, Scene pScene, Font pFont, String pWord) {
			// The size is the tile size times the common scale, and the sprite gets its own clone
			// of the region.
			super(0, 0, getButtons(pContext).getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
					getButtons(pContext).getTileHeight() * CommonConst.RALE_SAMALL_VALUE, getButtons(pContext).clone());
			CommonResource res = pContext.commonResource;
			animate(CommonConst.ANIMATION_DURATION_NORMAL, res.mNormal_Blank_Index, res.mNormal_Blank_Index, false);
			setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, res.mClick_Blank_Index, res.mClick_Blank_Index, 0);
			mText = new ChangeableText(0, 0, pFont, pWord);
			// The word is added after the button, so it is drawn over the button.
			pScene.getTopLayer().addEntity(this);
			pScene.getTopLayer().addEntity(mText);
			pScene.registerTouchArea(this);
		}

		private static TiledTextureRegion getButtons(F2FGameActivity pContext) {
			return pContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);
		}

		/** Puts the button at pX, pY with its word centred on it. */
		public void place(float pX, float pY) {
			setPosition(pX, pY);
			// The word is centred from the button's own size, so place must run after construction
			// for the word to sit on the button.
			mText.setPosition(pX + (getWidth() - mText.getWidth()) / 2, pY + (getHeight() - mText.getHeight()) / 2);
		}
	}
}
