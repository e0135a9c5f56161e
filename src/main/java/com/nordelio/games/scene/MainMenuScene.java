/*
 * Builds the main menu scene: a three-layer parallax background with a looping animated character,
 * two title images, a row of menu buttons and a play button. The constructor calls loadScene,
 * which creates the background before registering an update handler that shifts the parallax value
 * by one each frame through the shared parallaxBackground field. Pressing the play button hides
 * it, shows and plays an explosion, and when that animation ends switches the activity status to a
 * level or sub-level screen, first unloading menu textures unless every resource stays loaded.
 */
package com.nordelio.games.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends F2FScene {

	private MainMenuButtons mMainMenuButtons;

	public MainMenuScene(F2FGameActivity pContext) {
		super(3, pContext);
		loadScene();
	}

	/**
	 * Assigned in initBackgroudScene and read on every frame by the update handler, whose null
	 * check covers any frame before assignment.
	 */
	ParallaxBackground2d parallaxBackground;

	public void loadScene() {
		initBackgroudScene(this);

		initPlayButton(this, 1);
		initMenuSprites(this, 1);

		registerUpdateHandler(new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {
				// scroll the background one step per frame
				if (parallaxBackground != null) {
					// Adds one per frame regardless of pSecondsElapsed, so scroll speed follows
					// the frame rate rather than wall time.
					parallaxBackground.setParallaxValue(parallaxBackground.mParallaxValueX + 1, 0);
				}
			}

		});

	}

	private void initBackgroudScene(Scene pScene) {
		parallaxBackground = new ParallaxBackground2d(0, 0, 0);
		TextureRegion textureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
		TextureRegion textureGrounpRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_GROUND.mKey);
		TextureRegion textureHillRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_HILLS.mKey);

		// The first argument is 0 here, -6 for the hills and -10 for the ground, each times
		// Const.RALE_SAMALL_VALUE, so each layer gets its own parallax factor.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0 * Const.RALE_SAMALL_VALUE, 0, new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
				textureRegion), false, false, true));

		// Places the hills' bottom edge 50 scaled units above the screen bottom; with a camera
		// height of 480, a hill height of 100 and a scale of 1, y = 480 - 100 - 50 = 330.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-6 * Const.RALE_SAMALL_VALUE, 0, new Sprite(0,
				(CommonConst.CAMERA_HEIGHT - textureHillRegion.getHeight() * Const.RALE_SAMALL_VALUE - 50f * Const.RALE_SAMALL_VALUE), textureHillRegion.getWidth()
						* Const.RALE_SAMALL_VALUE, textureHillRegion.getHeight() * Const.RALE_SAMALL_VALUE, textureHillRegion), true, false, true));

		// The ground's bottom edge sits flush with the bottom of the camera.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10 * Const.RALE_SAMALL_VALUE, 0, new Sprite(0,
				(CommonConst.CAMERA_HEIGHT - textureGrounpRegion.getHeight() * Const.RALE_SAMALL_VALUE), textureGrounpRegion.getWidth() * Const.RALE_SAMALL_VALUE,
				textureGrounpRegion.getHeight() * Const.RALE_SAMALL_VALUE, textureGrounpRegion), true, false, true));

		parallaxBackground.setParallaxValue(0, 0);
		pScene.setBackground(parallaxBackground);

		TiledTextureRegion roleRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE.mKey);

		float role_x = (150f) * CommonConst.RALE_SAMALL_VALUE;
		// Puts the character's lowest pixel on the top edge of the ground strip: camera height
		// minus the scaled ground height minus one scaled tile height.
		float role_y = (CommonConst.CAMERA_HEIGHT - textureGrounpRegion.getHeight() * Const.RALE_SAMALL_VALUE - roleRegion.getTileHeight() * Const.RALE_SAMALL_VALUE);

		BaseAnimatedSprite roleSpr = new BaseAnimatedSprite(role_x, role_y, CommonConst.RALE_SAMALL_VALUE, roleRegion, false);

		// Each of the three frames (tiles 0 to 2) shows for 30 ms, and the true argument keeps the
		// animation looping.
		long rate[] = { 30, 30, 30 };
		roleSpr.animate(rate, 0, 2, true);

		pScene.getTopLayer().addEntity(roleSpr);
	}

	private void initMenuSprites(Scene pScene, int pLayerIndex) {

		// The buttons are created by MainMenuButtons with layer index 2 and this scene, so their
		// layout lives in that class.
		mMainMenuButtons = new MainMenuButtons(mContext, this, 2);
		mMainMenuButtons.createButtons();

	}

	private void initPlayButton(final Scene pScene, final int pLayerIndex) {

		TextureRegion gameTitleRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MAINMENU_TITLE.mKey);
		float titleWidth = gameTitleRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float titleHeight = gameTitleRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;

		// Centres the title horizontally, then moves it 30 scaled units right and 130 scaled units
		// up from the vertical centre.
		float titlePX = (CommonConst.CAMERA_WIDTH - titleWidth) / 2 + 30 * CommonConst.RALE_SAMALL_VALUE;
		float titlePY = (CommonConst.CAMERA_HEIGHT - titleHeight) / 2 - 130 * CommonConst.RALE_SAMALL_VALUE;
		Sprite titleSpr = new Sprite(titlePX, titlePY, titleWidth, titleHeight, gameTitleRegion);
		pScene.getLayer(pLayerIndex).addEntity(titleSpr);

		TextureRegion gameTitleRegion2 = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MAINMENU_TITLE2.mKey);
		float titleWidth2 = gameTitleRegion2.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float titleHeight2 = gameTitleRegion2.getHeight() * CommonConst.RALE_SAMALL_VALUE;

		// Right-aligns the second title with the first and sets its top 65 unscaled units above
		// the first title's bottom edge.
		float titlePX2 = titlePX + titleWidth - titleWidth2;
		float titlePY2 = titlePY + titleHeight - 65f;
		Sprite titleSpr2 = new Sprite(titlePX2, titlePY2, titleWidth2, titleHeight2, gameTitleRegion2);
		pScene.getLayer(pLayerIndex).addEntity(titleSpr2);

		TextureRegion startGameRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MAINMENU_PLAY.mKey);
		float bntPlayWidth = startGameRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE;
		float bntPlayHeight = startGameRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;

		float bntPlayPX = (CommonConst.CAMERA_WIDTH - bntPlayWidth) / 2;
		// Uses the first title's height, not titleHeight2, when offsetting from the second title's
		// top, then lifts the button by 100 scaled units.
		float bntPlayPY = titlePY2 + titleHeight - 100 * CommonConst.RALE_SAMALL_VALUE;

		// explosion shown over the play button once it is pressed
		final BaseAnimatedSprite explosionSpr = new BaseAnimatedSprite(0, 0, 2.8f, mContext.mResource.getTiledTextureRegionByKey(
				Resource.TILEDTURE.GAME_FIRE_EXPLOSION.mKey).clone(), false);
		// The explosion's visibility also marks a press in progress, which the touch handler
		// checks.
		explosionSpr.setVisible(false);
		
		Sprite startGame = new Sprite(bntPlayPX, bntPlayPY, bntPlayWidth, bntPlayHeight, startGameRegion) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (MainMenuScene.this.mContext != null && MainMenuScene.this.mContext.mResource != null) {
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
						// Ignores touches while the explosion is showing, so a second press cannot
						// restart the animation or the screen change.
						if (!explosionSpr.isVisible()) {
							setVisible(false);
							explosionSpr.setVisible(true);
							if (CommonConst.GAME_MUSIC_ON) {
								if (MainMenuScene.this.mContext.mResource == null) {
									return true;
								}
								MainMenuScene.this.mContext.mResource.playSound(Resource.SOUNDTURE.BARRIERBOMB_SOUND);
							}
							// Plays the explosion with 40 ms frames and no repeat, so
							// onAnimationEnd fires after one pass.
							explosionSpr.animate(40, 0, new AnimatedSprite.IAnimationListener(){

								@Override
								public void onAnimationEnd(
										AnimatedSprite pAnimatedSprite) {
									pAnimatedSprite.setVisible(false);
									// Menu textures are freed only when resources are not all
									// loaded at once.
									if (!Const.ONCE_LOAD_ALL_RESOURES)
										MainMenuScene.this.mContext.mResource.unloadMenuTextures();
									if (PortConst.enableLevelOption) {
										MainMenuScene.this.mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
									}else{
										MainMenuScene.this.mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
									}
									
									
								}
								
							});
						}
						return true;
					}

				}
				// Every touch is reported as handled, including touches other than ACTION_DOWN.
				return true;
			}

		};
		// Centres the explosion over the button; it needs both sizes, so it runs after the button
		// is built. With a 200-wide button at x 100 and a 120-wide explosion, x = 100 + (200 -
		// 120) * 0.5 = 140.
		explosionSpr.setPosition(startGame.getX() + (startGame.getWidth() - explosionSpr.getWidth()) * 0.5f, startGame.getY() + (startGame.getHeight() - explosionSpr.getHeight()) * 0.5f);
		pScene.getLayer(pLayerIndex).addEntity(startGame);
		// Without this registration the layer never passes touches to onAreaTouched.
		pScene.getLayer(pLayerIndex).registerTouchArea(startGame);
		
		// Added after the button on the same layer, so the explosion draws over where the button
		// was.
		pScene.getLayer(pLayerIndex).addEntity(explosionSpr);

	}

	/**
	 * The value is set during construction by initMenuSprites, so it is non-null once the
	 * constructor returns.
	 */
	public MainMenuButtons getMainMenuButtons() {
		return mMainMenuButtons;
	}

	public void startGameModifier() {

	}
}
