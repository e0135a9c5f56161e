/*
 * Builds a share dialog over a game scene at most once per instance. The constructor adds a hidden
 * Rectangle to the scene's bottom layer and keeps it in shareRect. showShareEntity picks one of
 * three string resources at random and builds a Dialog4Share from the activity's textures and
 * fonts. It then places the button, texts and close button relative to the centered frame and
 * attaches the dialog as a child scene. isShare is set on the first call and never cleared here,
 * so later calls do nothing.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.MathUtils;

public class ShareEntity {
	/**
	 * Guard for showShareEntity: true after the first call, which makes every later call return
	 * without building a dialog.
	 */
	public boolean isShare = false;

	public ShareEntity(GameScene pScene, float pX, float pY, float pWidth,
			float pHeight) {
		shareRect = new Rectangle(pX, pY, pWidth, pHeight);
		pScene.getBottomLayer().addEntity(shareRect);
		// Added to the scene and immediately hidden; nothing in this class makes it visible.
		shareRect.setVisible(false);
	}

	public Rectangle shareRect;

	public void showShareEntity(GameScene pScene, Camera camera,
			final F2FGameActivity pContext, int pLayer) {
		if (!isShare) {
			// Set before any dialog work, so a repeated call returns at the check above.
			isShare = true;
			String title = pContext.getResources().getString(
					R.string.game_share_title);
			String[] context = new String[3];
			context[0] = pContext.getResources().getString(
					R.string.game_share_content);
			context[1] = pContext.getResources().getString(
					R.string.game_share_content1);
			context[2] = pContext.getResources().getString(
					R.string.game_share_content2);
			// The index is drawn from 0 to length - 1, one of the three loaded lines; the choice
			// is kept in pTextContext because the caption is wrapped again below.
			int randIndex = MathUtils.random(0, context.length - 1);
			final String pTextContext = context[randIndex];
			Dialog4Share shareDialog = new Dialog4Share(pScene, camera,
					pContext, pContext.mResource
							.getTextureRegionByKey(Resource.TEXTURE.GAME_SHARE_FRAME.mKey),
					pContext.mResource
							.getTextureRegionByKey(Resource.TEXTURE.GAME_SHARE_CLOSE.mKey),
					pContext.mResource
							.getTextureRegionByKey(Resource.TEXTURE.GAME_SHARE_BTN.mKey),
					pContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
					pContext.commonResource
							.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey), title,
					pTextContext, pLayer, 0.35f, 0, 0,
					CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, 40f,
					70f, 265f, 210f);
			shareDialog.shareUrl = PortConst.SHARE_URL;

			// Centers the frame on the camera, e.g. a 480-wide camera and a 300-wide frame give x
			// = (480 - 300) * 0.5 = 90. Every later position reads the frame's X and Y, so this
			// must come first.
			shareDialog.mSpriteFrameBg
					.setPosition((CommonConst.CAMERA_WIDTH - shareDialog.mSpriteFrameBg
							.getWidth()) * 0.5f,
							(CommonConst.CAMERA_HEIGHT - shareDialog.mSpriteFrameBg
									.getHeight()) * 0.5f);
			// Right-aligns the share button with the frame and puts its top at the frame's bottom
			// edge, so it sits just below the frame.
			shareDialog.mSpriteShareButton
					.setPosition(shareDialog.mSpriteFrameBg.getX()
							+ shareDialog.mSpriteFrameBg.getWidth()
							- shareDialog.mSpriteShareButton.getWidth(),
							shareDialog.mSpriteFrameBg.getY()
									+ shareDialog.mSpriteFrameBg.getHeight());
			// Centers the share label inside the button, which only works once the button has been
			// placed.
			shareDialog.mTextShare.setPosition(shareDialog.mSpriteShareButton
					.getX()
					+ (shareDialog.mSpriteShareButton.getWidth() - shareDialog.mTextShare
							.getWidth()) * 0.5f, shareDialog.mSpriteShareButton
					.getY()
					+ (shareDialog.mSpriteShareButton.getHeight() - shareDialog.mTextShare
							.getHeight()) * 0.5f);
			shareDialog.mTextShare.setColor(0.41960785f, 0.87058824f, 1.0f);
			// Puts the close button's bottom edge on the frame's top edge, inset from the right by
			// 5 scaled units.
			shareDialog.mSpriteShareClose
					.setPosition(shareDialog.mSpriteFrameBg.getX()
							+ shareDialog.mSpriteFrameBg.getWidth()
							- shareDialog.mSpriteShareClose.getWidth() - 5
							* CommonConst.RALE_SAMALL_VALUE,
							shareDialog.mSpriteFrameBg.getY()
									- shareDialog.mSpriteShareClose
											.getHeight());

			// The title is centered in a span 45% of the frame wide, starting at 53.5% across.
			// With frame x 90 and width 300, the span starts at 250.5 and is 135 wide, so a
			// 100-wide title lands at 250.5 + 17.5 = 268.
			float titleStartX = shareDialog.mSpriteFrameBg.getX()
					+ shareDialog.mSpriteFrameBg.getWidth() * 0.535f;
			shareDialog.mTextTitle.setPosition(titleStartX
					+ (shareDialog.mSpriteFrameBg.getWidth() * 0.45f - shareDialog.mTextTitle
							.getWidth()) * 0.5f,
					shareDialog.mSpriteFrameBg.getY() + 30
							* CommonConst.RALE_SAMALL_VALUE);
			shareDialog.mTextTitle.setScale(0.85f);
			// Wraps the chosen text to a scaled width of 148 using the same font as the caption,
			// so line breaks fit the drawn text.
			String text = Utils
					.getSplitString(
							Utils.getWidth(148f),
							pContext.commonResource
									.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
							pTextContext);

			shareDialog.mTextCaption.setText(text);
			// The caption sits 50 scaled units right of the title span's start and 95 scaled units
			// below the frame top.
			float px = titleStartX
					+ Utils.getWidth(50f);
			float py = shareDialog.mSpriteFrameBg.getY()
					+ Utils.getHeight(95f);
			shareDialog.mTextCaption.setPosition(px, py);
			// In AndEngine the flags are modal draw, update and touch: the game scene still draws,
			// but updates and touches go only to the dialog.
			pScene.setChildScene(shareDialog, false, true, true);
		}
	}
}
