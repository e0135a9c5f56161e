/*
 * Keeps a pool of three break effects, each a break animation sprite and a snow particle system,
 * all added to one scene layer. breakSprList and mPariticleList are filled in step, so index i of
 * one belongs with index i of the other. showPariticle takes the first pair whose system is not
 * spawning, or pair 0 when all three are, and playBreak switches spawning on at the given point.
 * The sprite's five-frame animation runs, and its end listener switches spawning off, which frees
 * the slot again. clearPariticle resets each system and then nulls mPariticleList, so it must come
 * after all other calls.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 破碎的粒子
 */
public class SnowParticle {

	/**
	 * One break sprite per pool slot; its index matches the particle entity it is played with.
	 */
	public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>();

	public ArrayList<SnowParticleEntity> mPariticleList = new ArrayList<SnowParticleEntity>();

	public SnowParticle(Scene pScene, TiledTextureRegion pBreakRegion,
			TextureRegion pParticleRegion, int pLayerIndex, boolean pIsLeftPosition) {
		for (int i = 0; i < 3; i++) {
			// Each sprite gets its own clone of the tiled region, so each can show its own frame
			// while animating.
			BaseAnimatedSprite tmpSpr = new BaseAnimatedSprite(0, 0,
					CommonConst.RALE_SAMALL_VALUE, pBreakRegion.clone(), false);
			tmpSpr.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(tmpSpr);
			breakSprList.add(tmpSpr);
			SnowParticleEntity mPariticleEntity = new SnowParticleEntity(pScene,
					pParticleRegion, pLayerIndex,pIsLeftPosition );

			mPariticleList.add(mPariticleEntity);
		}
	}

	public void showPariticle(float pX, float pY) {
		boolean isParitcle = false;
		// A slot counts as free while its particle system is not spawning.
		for (int i = 0; i < mPariticleList.size(); i++) {
			if (!mPariticleList.get(i).superParticle.isParticlesSpawnEnabled()) {
				isParitcle = true;
				playBreak(pX, pY, breakSprList.get(i), mPariticleList.get(i));
				return;
			}
		}
		// Reached only when all three slots are spawning: slot 0 is restarted and its emitter
		// moves to the new point.
		if (!isParitcle) {
			playBreak(pX, pY, breakSprList.get(0), mPariticleList.get(0));
		}
	}

	/**
	 * Frame times in milliseconds for the five frames 0 to 4 used by animate, 500 ms in total.
	 */
	long breakTime[] = { 100, 100, 100, 100, 100 };

	/**
	 * 碎吧动画效果
	 */
	public void playBreak(float pX, float pY, BaseAnimatedSprite pBreakSpr,
			final SnowParticleEntity pParticle) {
		if (pParticle == null || pBreakSpr == null)
			return;
		// Spawning starts before the animation, and stops only when the animation ends.
		pParticle.showPariticle(true, pX, pY);
		// Plays frames 0 to 4 with a loop count of 0; particles emitted so far keep living until
		// their own expiry.
		pBreakSpr
				.animate(breakTime, 0, 4, 0, new AnimatedSprite.IAnimationListener() {

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						if (pParticle != null) {
							pParticle.showPariticle(false, 0, 0);
						}
					}
				});
	}

	public void clearPariticle() {
		if (mPariticleList != null) {
			for (int i = 0; i < mPariticleList.size(); i++) {
				mPariticleList.get(i).superParticle.reset();
			}
			// Nulling the list makes a second call a no-op; breakSprList is left as it is.
			mPariticleList = null;
		}
	}
	
	/**
	 * One emitter and the particle system that draws from it, added to the scene once and then
	 * switched on and off.
	 */
	public class SnowParticleEntity {
		public BaseParticleEmitter superEmitter;
		public ParticleSystem superParticle;

		public SnowParticleEntity(Scene pScene, TextureRegion pRegion,
				int pLayerIndex, boolean pIsLeftPosition) {
			// The emitter starts three quarters of the way across the camera and 10 scaled units
			// down. With a 480-wide camera, the center x is 360, and the emitter is a band as wide
			// as the camera and 30 tall.
			float pCenterX = CommonConst.CAMERA_WIDTH * 3/ 4;
			float pCenterY = 10 * CommonConst.RALE_SAMALL_VALUE;
			superEmitter = new RectangleParticleEmitter(pCenterX, pCenterY,
					CommonConst.CAMERA_WIDTH, 30);
			// AndEngine's arguments here are a spawn rate of 5 to 15 per second and at most 25
			// live particles.
			superParticle = new ParticleSystem(superEmitter, 5, 15, 25, pRegion);

			// Horizontal speed is random between -180 and 180 times the width scale. Vertical
			// speed is 90 to 120 times the height scale, downward on screen since y grows down.
			float minVelocityPX = -180f * CommonConst.CAMERA_SCALE_WIDTH;
			float maxVelocityPX = 180f * CommonConst.CAMERA_SCALE_WIDTH;
			VelocityInitializer mVelocityInitial = new VelocityInitializer(
					minVelocityPX, maxVelocityPX, 90f
							* CommonConst.CAMERA_SCALE_HEIGHT, 120f
							* CommonConst.CAMERA_SCALE_HEIGHT);
			superParticle.addParticleInitializer(mVelocityInitial);
			superParticle.addParticleInitializer(new RotationInitializer(10, 20));
			// Each particle starts at 10 to 20 degrees and turns a further 720 degrees between
			// second 0 and 3. It expires at 3 seconds, so it makes two full turns over its life.
			superParticle.addParticleModifier(new RotationModifier(0.0f, 720.0f,
					0, 3));
			superParticle.addParticleModifier(new ExpireModifier(3));
			pScene.getLayer(pLayerIndex).addEntity(superParticle);
		}

		public void showPariticle(boolean pIsShow, float pX, float pY) {
			if (pIsShow) {
				superParticle.setParticlesSpawnEnabled(true);
				// The emitter moves to 8 scaled units right of pX at pY.
				superEmitter.setCenter(
						CommonConst.RALE_SAMALL_VALUE * 8 
								+ pX, pY);
			} else {
				superParticle.setParticlesSpawnEnabled(false);
			}
		}

		public void clearParticle() {
			superParticle.reset();
		}
	}
}
