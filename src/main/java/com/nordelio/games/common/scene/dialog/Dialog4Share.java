/*
 * Shows a share dialog as a camera scene, or with the short constructor hands the share straight
 * to Android. The full constructor dims an area with a gray rectangle, centres the frame in the
 * camera, and puts the title, the wrapped text, a share button under the frame and a close button
 * over it. Releasing the share button calls doShare, which builds an ACTION_SEND intent with the
 * title as subject and the text plus shareUrl as body, and attaches a resource URI only when
 * mDrawableId is not zero. Releasing the close button removes this dialog from its parent scene
 * and then calls onCloseShare on that scene.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.framework.R;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Shares a title and a text (with shareUrl after it) through Android's share intent. */
public class Dialog4Share extends CameraScene {
	private F2FScene mScene;
	private F2FGameActivity mContext;
	private String mTitle;
	private String mText;
	/**
	 * Zero stands for no picture; the full constructor leaves it at zero, so its shares carry text
	 * only.
	 */
	private int mDrawableId = 0;
	/**
	 * doShare appends this after a space; the short constructor sets it to Const.SHARE_URL, while
	 * the full one keeps this initial value.
	 */
	public String shareUrl = "";

	public Sprite mSpriteFrameBg;
	public Sprite mSpriteShareButton;
	public Sprite mSpriteShareClose;
	public ChangeableText mTextTitle;
	public ChangeableText mTextCaption;
	public ChangeableText mTextShare;

	/**
	 * A share dialog over the scene: the area pBack* dimmed to pBackAlpha, the frame centred in
	 * the camera, the title at its top, the text wrapped to pTextWidth and centred in the area
	 * pText* of the frame, the share button below the frame and the close button above it.
	 */
	public Dialog4Share(F2FScene pScene, Camera pCamera, F2FGameActivity pContext, TextureRegion pFrame, TextureRegion pClose,
			TextureRegion pButton, BaseFont pTitleFont, BaseFont pContentFont, String pTitle, String pText, int pLayerCount,
			float pBackAlpha, float pBackX, float pBackY, float pBackWidth, float pBackHeight, float pTextX, float pTextY,
			float pTextWidth, float pTextHeight) {
		super(pLayerCount, pCamera);
		mScene = pScene;
		mContext = pContext;
		mTitle = pTitle;
		mText = pText;
		// With the background off, the scene underneath stays visible and only the rectangle below
		// dims it.
		setBackgroundEnabled(false);

		// The rectangle goes on the bottom layer so the frame, texts and buttons on the top layer
		// are drawn over it.
		Rectangle back = new Rectangle(pBackX, pBackY, pBackWidth, pBackHeight);
		back.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,
				pBackAlpha);
		getBottomLayer().addEntity(back);

		float frameWidth = pFrame.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float frameHeight = pFrame.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		float frameX = (CommonConst.CAMERA_WIDTH - frameWidth) / 2;
		float frameY = (CommonConst.CAMERA_HEIGHT - frameHeight) / 2;
		mSpriteFrameBg = new Sprite(frameX, frameY, frameWidth, frameHeight, pFrame);
		getTopLayer().addEntity(mSpriteFrameBg);

		// The title sits Utils.getHeight(20) below the top of the frame and is re-centred across
		// the frame once its width is known.
		mTextTitle = new ChangeableText(0, frameY + Utils.getHeight(20), pTitleFont, pTitle);
		mTextTitle.setPosition(frameX + (frameWidth - mTextTitle.getWidth()) / 2, mTextTitle.getY());
		getTopLayer().addEntity(mTextTitle);

		// The text is wrapped by Utils.getSplitString to the scaled pTextWidth before the text
		// entity is built, so its measured height already counts every line.
		mTextCaption = new ChangeableText(frameX + Utils.getWidth(pTextX), 0, pContentFont, Utils.getSplitString(Utils.getWidth(pTextWidth), pContentFont, pText));
		// Vertically centred in the area that starts pTextY below the frame top and is pTextHeight
		// tall, both scaled; an area 100 tall with text 40 tall puts the text 30 below the area's
		// top.
		mTextCaption.setPosition(mTextCaption.getX(), frameY + Utils.getHeight(pTextY) + (Utils.getHeight(pTextHeight) - mTextCaption.getHeight()) / 2);
		getTopLayer().addEntity(mTextCaption);

		mSpriteShareButton = new Sprite(0, 0, pButton.getWidth() * CommonConst.RALE_SAMALL_VALUE, pButton.getHeight() * CommonConst.RALE_SAMALL_VALUE, pButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the release shares, so one press starts one intent; returning true for
				// every action keeps the whole gesture on this button.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					doShare();
				}
				return true;
			}
		};
		// Right-aligned with the frame, with its top edge on the frame's bottom edge, so the
		// button hangs below the frame.
		mSpriteShareButton.setPosition(frameX + frameWidth - mSpriteShareButton.getWidth(), frameY + frameHeight);
		getTopLayer().addEntity(mSpriteShareButton);
		registerTouchArea(mSpriteShareButton);

		mTextShare = new ChangeableText(0, 0, pContentFont, pContext.getResources().getString(R.string.common_share));
		// The button is already positioned, so its x and y can centre the label on it.
		mTextShare.setPosition(mSpriteShareButton.getX() + (mSpriteShareButton.getWidth() - mTextShare.getWidth()) / 2,
				mSpriteShareButton.getY() + (mSpriteShareButton.getHeight() - mTextShare.getHeight()) / 2);
		getTopLayer().addEntity(mTextShare);

		mSpriteShareClose = new Sprite(0, 0, pClose.getWidth() * CommonConst.RALE_SAMALL_VALUE, pClose.getHeight() * CommonConst.RALE_SAMALL_VALUE, pClose) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// The dialog is removed from the scene before the scene is told it closed.
					mScene.clearChildScene();
					mScene.onCloseShare();
				}
				return true;
			}
		};
		// Right-aligned with the frame, with its bottom edge on the frame's top edge.
		mSpriteShareClose.setPosition(frameX + frameWidth - mSpriteShareClose.getWidth(), frameY - mSpriteShareClose.getHeight());
		getTopLayer().addEntity(mSpriteShareClose);
		registerTouchArea(mSpriteShareClose);
	}

	/** Hands the share to Android at once, with the picture pDrawableId attached. */
	public Dialog4Share(F2FScene pScene, Camera pCamera, F2FGameActivity pContext, String pTitle, String pText, int pDrawableId) {
		// No entities or touch areas are built here; the fields are set first because doShare
		// reads them.
		super(1, pCamera);
		mScene = pScene;
		mContext = pContext;
		mTitle = pTitle;
		mText = pText;
		mDrawableId = pDrawableId;
		shareUrl = Const.SHARE_URL;
		doShare();
	}

	public void doShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
		intent.putExtra(Intent.EXTRA_TEXT, mText + " " + shareUrl);
		if (mDrawableId != 0) {
			// The picture is referenced as an android.resource URI built from the package name and
			// the drawable id.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + mContext.getPackageName() + "/" + mDrawableId));
		}
		mContext.startActivity(intent);
	}
}
