/*
 * Shows one picture centred in the camera, sized by pScale times the common scale, with the HELP
 * texture used when pImage is null. A square close button sits 6 units in from the picture's
 * top-right corner. Releasing the close button removes the dialog from the engine's current scene
 * and calls onImageDialogCancelBtn on that scene.
 */
package com.nordelio.games.common.scene.dialog;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Shows a picture (the help picture when none is given) with a close button at its top right. */
public class ImageDialog extends CameraScene {
	private F2FGameActivity mContext;
	public Sprite mSpriteImage;
	public Sprite mSpriteClose;

	public ImageDialog(int pLayerCount, Camera pCamera, TextureRegion pImage, float pScale, F2FGameActivity pContext) {
		super(pLayerCount, pCamera);
		mContext = pContext;
		// The background is off so the scene under the dialog stays visible around the picture.
		setBackgroundEnabled(false);

		TextureRegion image = pImage != null ? pImage : pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HELP.mKey);
		// A picture 200 wide with pScale 1.5 and a common scale of 1 is shown 300 wide.
		float width = image.getWidth() * pScale * CommonConst.RALE_SAMALL_VALUE;
		float height = image.getHeight() * pScale * CommonConst.RALE_SAMALL_VALUE;
		mSpriteImage = new Sprite((CommonConst.CAMERA_WIDTH - width) / 2, (CommonConst.CAMERA_HEIGHT - height) / 2, width, height, image);
		getBottomLayer().addEntity(mSpriteImage);

		TextureRegion close = pContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.CLOSE.mKey);
		float closeSize = close.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		// The close texture's width sets both sides of the square, which is inset 6 from the right
		// edge and 6 from the top edge of the picture.
		mSpriteClose = new Sprite(mSpriteImage.getX() + width - closeSize - 6, mSpriteImage.getY() + 6, closeSize, closeSize, close) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// The scene is looked up at touch time and must be an F2FScene, otherwise the
					// cast throws ClassCastException.
					F2FScene scene = (F2FScene) mContext.getEngine().getScene();
					scene.clearChildScene();
					scene.onImageDialogCancelBtn();
				}
				return true;
			}
		};
		getTopLayer().addEntity(mSpriteClose);
		registerTouchArea(mSpriteClose);
	}
}
