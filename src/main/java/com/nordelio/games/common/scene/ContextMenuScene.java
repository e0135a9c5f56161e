/*
 * Shows the pause menu over the current game scene as a two-layer camera scene. It draws the
 * dialog background and title, then four buttons in two rows of two. Each button forwards to the
 * scene that is then on the engine, reached through getScene, which owns the menu as its child
 * scene. The constructor builds the menu; later calls to loadScene(false) only reset the buttons
 * before the menu shows again.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.dialog.TextDialog.DialogButton;
import com.nordelio.games.framework.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** The pause menu: Resume, Replay, Help and Menu, handed on to the scene it pauses. */
public class ContextMenuScene extends CameraScene {
	private F2FGameActivity mContext;
	public DialogButton mButtonResume;
	public DialogButton mButtonReplay;
	public DialogButton mButtonHelp;
	public DialogButton mButtonMenu;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		// Two layers: the background sprite goes on the bottom layer, the title on the top layer.
		super(2, pCamera);
		mContext = pContext;
		loadScene(true);
	}

	/**
	 * The menu is a child scene, so the engine's own scene is still the paused one; it must be an
	 * F2FScene, or the cast fails.
	 */
	private F2FScene getScene() {
		return (F2FScene) mContext.getEngine().getScene();
	}

	/** Builds the menu when pCreate, and each time it is shown puts its buttons back at rest. */
	public void loadScene(boolean pCreate) {
		if (pCreate) {
			setBackgroundEnabled(false);
			CommonResource res = mContext.commonResource;
			TextureRegion bgRegion = res.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey);
			float bgWidth = bgRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
			float bgHeight = bgRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;
			float bgX = (CommonConst.CAMERA_WIDTH - bgWidth) / 2;
			// Centred, then raised by 30 units.
			float bgY = (CommonConst.CAMERA_HEIGHT - bgHeight) / 2 - 30;
			getBottomLayer().addEntity(new Sprite(bgX, bgY, bgWidth, bgHeight, bgRegion));

			ChangeableText title = new ChangeableText(0, bgY + 15, res.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
					mContext.getResources().getString(R.string.common_pause_title));
			// Centred across the background once the title's width is known.
			title.setPosition(bgX + (bgWidth - title.getWidth()) / 2, title.getY());
			getTopLayer().addEntity(title);

			Font font = res.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
			mButtonResume = new DialogButton(mContext, this, font, mContext.getResources().getString(R.string.common_resume)) {
				@Override
				public void doAction() {
					// This calls the scene's own no-argument clearContextMenu hook, not the method
					// of this class.
					getScene().clearContextMenu();
				}
			};
			mButtonReplay = new DialogButton(mContext, this, font, mContext.getResources().getString(R.string.common_replay)) {
				@Override
				public void doAction() {
					F2FScene scene = getScene();
					// The menu is removed before the replay or the trip to the menu, so it does
					// not stay over the new screen.
					scene.clearChildScene();
					scene.rePlayGame();
				}
			};
			mButtonHelp = new DialogButton(mContext, this, font, mContext.getResources().getString(R.string.common_help)) {
				@Override
				public void doAction() {
					getScene().showHelpDialog();
				}
			};
			mButtonMenu = new DialogButton(mContext, this, font, mContext.getResources().getString(R.string.common_menu)) {
				@Override
				public void doAction() {
					F2FScene scene = getScene();
					scene.clearChildScene();
					scene.backToUpMenu();
				}
			};
			// two rows of two buttons
			float left = bgX + bgWidth / 4 - mButtonResume.getWidth() / 2;
			float right = bgX + bgWidth * 3 / 4 - mButtonResume.getWidth() / 2;
			float top = bgY + 80 * CommonConst.RALE_SAMALL_VALUE;
			// The second row starts one button height plus 30 scaled units below the first.
			float bottom = top + mButtonResume.getHeight() + 30 * CommonConst.RALE_SAMALL_VALUE;
			mButtonResume.place(left, top);
			mButtonReplay.place(right, top);
			mButtonHelp.place(left, bottom);
			mButtonMenu.place(right, bottom);
		}
		// Runs on every call. The constructor always passes true first, so the button fields exist
		// by then.
		mButtonResume.setScale(1f);
		mButtonReplay.setScale(1f);
		mButtonHelp.setScale(1f);
		mButtonMenu.setScale(1f);
	}

	/** Closes the menu and lets the paused scene go on: its HUD shows and its child scenes take touches. */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		F2FScene scene = getScene();
		// Removes the menu, then shows the HUD again and lets child scenes take touches once more.
		scene.clearChildScene();
		scene.enableHud();
		scene.setChildSceneClick(true);
	}
}
