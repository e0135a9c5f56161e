/*
 * Runs an in-game tutorial on the HUD's top layer using a dialog sprite with two tiles, one text
 * per help string, and a phone sprite. The constructor creates all of them hidden, so at least
 * four help strings are needed because the steps read indices 0 to 3. A step starts through
 * showHelpText, and disappearText chains the steps through fade listeners in the order 0, 1, 3,
 * then phone plus 2. When the phone wobble ends, the scene is told to show no help word. Index -1
 * stops the chain and hides the texts and the dialog.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 类介绍：游戏中的教程指导
 *
 **/

public class MotoTutorial {

	public GameScene 			mScene = null;
	public ArrayList<ChangeableText> 	helpText = new ArrayList<ChangeableText>();
	public BaseAnimatedSprite 	helpDialog = null;
	public BaseSprite			mPhoneSpr = null;
	
	/**
	 * Each string is wrapped and measured with the given font, so long help lines become several
	 * lines. The x set here is replaced by disappearText when the step is shown.
	 */
	public MotoTutorial(F2FGameActivity pContext, GameScene pScene,String[] pHelpWord, Font pFont){
		helpDialog = new BaseAnimatedSprite(	0, 0, 1, 
				pContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_HELP.mKey), false		);
		helpDialog.setVisible(false);
		pScene.mHudMenu.mHud.getTopLayer().addEntity(helpDialog);
		
		mScene = pScene;
		for(int i=0; i<pHelpWord.length; i++){
			String tempStr		=  	Utils.getAutoLine(		pFont, pHelpWord[i], 
					(int)(( CommonConst.CAMERA_WIDTH/2 - 108 * CommonConst.RALE_SAMALL_VALUE) ),	false,		0	);
			int tempLen			=	Utils.getMaxCharacterLens(pFont, tempStr);
			float tempX			=	(float)(( CommonConst.CAMERA_WIDTH/2 - tempLen))/2;
			
			// Step 2 is wrapped to nearly the whole camera width, while the other steps are
			// wrapped to under half of it to fit the dialog.
			if( i == 2 ){
				tempStr		=  	Utils.getAutoLine(		pFont, pHelpWord[i], 
						   (int) ( CommonConst.CAMERA_WIDTH  - 108 * CommonConst.RALE_SAMALL_VALUE),	false,		0	);
				tempLen		=	Utils.getMaxCharacterLens(pFont, tempStr);
				tempX		=	(float)(( CommonConst.CAMERA_WIDTH - tempLen))/2;
			}
			ChangeableText wordText 	=   new ChangeableText(tempX, 0, pFont,	tempStr);
			// Step 2 is shown with the dialog hidden (see disappearText case 2), so it gets a
			// light tint. The other texts sit on the dialog and are black.
			if(i == 2){
				wordText.setColor(0.741176470588f, 1f, 0.996078431373f);
			}
			else{
				wordText.setColor(0f, 0f, 0f);
			}
			wordText.setScale(0.92f);
			wordText.setVisible(false);
			helpText.add(wordText);
			pScene.mHudMenu.mHud.getTopLayer().addEntity(wordText);
		}
	
		mPhoneSpr			=	new BaseSprite(		0, 0, CommonConst.RALE_SAMALL_VALUE * 1.1f,  
				pContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PHONE.mKey),		false			);
		mPhoneSpr.setVisible(false);
		// The phone is centred horizontally and placed 50 scaled units from the top.
		mPhoneSpr.setPosition((CommonConst.CAMERA_WIDTH - mPhoneSpr.getWidth())/2, 50f * CommonConst.RALE_SAMALL_VALUE);
		pScene.mHudMenu.mHud.getTopLayer().addEntity(mPhoneSpr);

	}
	
	/**
	 * Shows step pIndexValue, and passing -1 hides the whole tutorial. The phone is shown only for
	 * step 2 and is hidden for every other index.
	 */
	public void showHelpText(int pIndexValue){
		
		disappearText(pIndexValue);
		if(pIndexValue == 2){
			showPhone();
		}
		else{
			mPhoneSpr.setVisible(false);
		}
	}
	
	
	/**
	 * Each call turns the phone 0→30→0→-30→0 degrees, at 0.5 s per turn, so one cycle takes 2 s
	 * and the two loops take 4 s. After that, the listener clears the scene's help word. Each call
	 * also adds one more modifier to the phone.
	 */
	public void showPhone(){
		
		mPhoneSpr.setVisible(true);
		float tempTime = 0.5f;
		float tempAngle = 30;
		mPhoneSpr.addShapeModifier(
				new LoopShapeModifier(new IShapeModifier.IShapeModifierListener(){

					@Override
					public void onModifierFinished(
							IModifier<IShape> pShapeModifier, IShape pShape) {
						mScene.showHelpWord(Const.HELP_TYPE.HELP_NULL);
						
					}
					
				}, 2,
						new SequenceShapeModifier(
								new RotationModifier(tempTime,0, tempAngle), 
								new RotationModifier(tempTime,tempAngle, 0),
								new RotationModifier(tempTime,0, -tempAngle),
								new RotationModifier(tempTime,-tempAngle, 0)
				)
		)
		);
	}
	/**
	 * This shows step pIndexValue, even though its name says disappear. Each step's text fades
	 * from alpha 1 to 0 over Const.SHOW_TIME, and the fade's listener then starts the next step.
	 */
	public void disappearText(int pIndexValue){
		switch (pIndexValue) {
		case 0:
			// Tile 1 of the dialog is used at (480, 250), and the text is inset 20 and 15 units
			// from the dialog's corner.
			helpDialog.setCurrentTileIndex(1);
			helpDialog.setPosition(480, 250);
			helpDialog.setVisible(true);
			helpText.get(0).setPosition(helpDialog.getX() + 20, helpDialog.getY() + 15);
			helpText.get(0).setVisible(true);
			helpText.get(0).addShapeModifier(
					new AlphaModifier(Const.SHOW_TIME, 1, 0, 
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(
										IModifier<IShape> pShapeModifier,
										IShape pShape) {
									disappearText(1);
								}
							}));
			break;

		case 1:
			helpText.get(0).setVisible(false);
			// The dialog moves to (120, 260) with tile 0. After the fade, the chain jumps to step
			// 3, not step 2.
			helpDialog.setPosition(120, 260);
			helpDialog.setCurrentTileIndex(0);
			helpText.get(1).setPosition(helpDialog.getX() + 20, helpDialog.getY() + 15);
			helpText.get(1).setVisible(true);
			helpText.get(1).addShapeModifier(
					new AlphaModifier(Const.SHOW_TIME, 1, 0, 
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(
										IModifier<IShape> pShapeModifier,
										IShape pShape) {
									 disappearText(3);
								}
							}));
			break;
			
		case 2:
			// Every other text and the dialog are hidden, and step 2 is centred horizontally at y
			// 170. No fade is added, so this text stays visible until -1 is passed.
			helpDialog.setVisible(false);
			helpText.get(0).setVisible(false);
			helpText.get(1).setVisible(false);
			helpText.get(3).setVisible(false);
			helpText.get(2).setPosition((CommonConst.CAMERA_WIDTH -  helpText.get(2).getWidth())*0.5f,170);
			helpText.get(2).setVisible(true);
			
			break;
			
		case 3:
			helpText.get(1).setVisible(false);
			helpText.get(0).setVisible(false);
			// Step 3 uses tile 1 at (515, 170). Its fade ends the chain by calling showPhone and
			// step 2.
			helpDialog.setPosition(515, 170);
			helpDialog.setCurrentTileIndex(1);
			helpText.get(3).setPosition(helpDialog.getX() + 20, helpDialog.getY() + 15);
			helpText.get(3).setVisible(true);
			helpText.get(3).addShapeModifier(
					new AlphaModifier(Const.SHOW_TIME, 1, 0, 
							new IShapeModifier.IShapeModifierListener(){
								@Override
								public void onModifierFinished(
										IModifier<IShape> pShapeModifier,
										IShape pShape) {
									 showPhone();
									 disappearText(2);
								}
							}));
			
			break;

		// Any other index, including -1, shows nothing here; only -1 has an effect, in the loop
		// below.
		default:
			break;
		}
		
		// -1 hides every help text and the dialog, and stops the fades so no step follows
		for(int i=0; i<helpText.size(); i++){	
			if(pIndexValue == -1){
				// Clearing the modifiers also drops the pending fade listeners, which is what
				// keeps the next step from starting.
				helpText.get(i).clearShapeModifiers();
				helpText.get(i).setVisible(false);
				helpDialog.setVisible(false);
			}
		}
	}
	
}
