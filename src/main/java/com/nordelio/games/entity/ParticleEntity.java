/*
 * Holds orange trail particle systems and pale fire particle systems, two of each, which the game
 * moves and switches on or off. The constructor does nothing, so iniMoveParticle must run first or
 * the arrays stay null. The emitter, particle and initializer fields are never assigned here.
 * showMovePariticleSystem toggles spawning, setMovingEmitterCenter places the systems, and
 * clearParticle resets them.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.scene.GameScene;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AccelerationInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleEntity {

	public MovingParticleSystem[] movingParticleSystem;
	public MovingParticleSystem[] fireParticleSystem;
	
	
	public BaseParticleEmitter[] 	fireEmitter;
	public ParticleSystem[] 		fireParticle;
	public BaseParticleEmitter[] 	superEmitter;
	public ParticleSystem[]			superParticle;
	public AccelerationInitializer	accelerInitializer;
	public VelocityInitializer		veloctiyInitializer;
	public ColorInitializer			colorInitializer;
	
	
	
	public ParticleEntity(
			GameScene pScene, 
			TextureRegion pTextureRegion,
			int pLayerIndex,
			int pMaxParticles
	){
	}
	
	/**
	 * Builds both pairs and adds them to the scene layer pLayerIndex with spawning off. The same
	 * texture region serves both effects.
	 */
	public void iniMoveParticle(GameScene pScene, TextureRegion pMoveRegion, int pLayerIndex){
		movingParticleSystem	=	new MovingParticleSystem[2];
		fireParticleSystem		=   new MovingParticleSystem[2];
		for(int i=0; i<movingParticleSystem.length; i++){
			movingParticleSystem[i] = 	
				new MovingParticleSystem(
					0, 0, 0, 0, 80, 120, 160,  pMoveRegion
				);
			
				// Additive blending (source alpha, one) makes overlapping particles brighten.
				movingParticleSystem[i].setBlendFunction(
						GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				ColorInitializer trailColor =	new ColorInitializer(0.8039216f,0.21568628f,0f);
				// The scale runs from 2.25 × RALE_SAMALL_VALUE down to 1.1 × RALE_SAMALL_VALUE
				// between 0 s and 0.2 s. The ExpireModifier ends each particle at 0.1 s, so a
				// particle reaches about halfway down.
				ScaleModifier trailScale = new ScaleModifier( 2.25f * CommonConst.RALE_SAMALL_VALUE, 1.1f * CommonConst.RALE_SAMALL_VALUE, 0f, 0.2f);
				movingParticleSystem[i].addParticleInitializer(
			    new VelocityInitializer(-1, 1, -35, -20)	).addParticleInitializer(
			    trailColor
			    	).addParticleModifier(
			    	trailScale
			    ).addParticleInitializer(
			    	new RotationInitializer(0, 360)
			    ).addParticleInitializer(
			    	trailColor
			    ).addParticleModifier(
			    	new ExpireModifier(0.1f)		);
				
				movingParticleSystem[i].setSpawningEnabled(false);
				pScene.getLayer(pLayerIndex).addEntity(movingParticleSystem[i]);

			
				fireParticleSystem[i] = new MovingParticleSystem(
							0, 0, 0, 0,  80, 160, 200,   
							pMoveRegion
							);
				
				fireParticleSystem[i].setBlendFunction(
						GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				ColorInitializer fireColor	=	new ColorInitializer( 0.9529412f, 0.8901961f, 0.6862745f );
				// Shrinks from 2.1 to 0.5 over 0.65 s. Fire particles live 0.8 s, so they keep the
				// 0.5 scale for the last 0.15 s.
				ScaleModifier fireScale 		= 	new ScaleModifier(	2.1f,0.5f,0f,0.65f);					
				fireParticleSystem[i].addParticleInitializer(
			    new VelocityInitializer(-300, -220, -25, -15)		).addParticleInitializer(
							    		fireColor	
							    	).addParticleModifier(
							    	fireScale
							    ).addParticleInitializer(
							    	new RotationInitializer(0, 360)
							    ).addParticleInitializer(		
							    	fireColor		
							    ).addParticleModifier(
							    	new ExpireModifier(0.8f)		);
				fireParticleSystem[i].setSpawningEnabled(false);
				pScene.getLayer(pLayerIndex).addEntity(fireParticleSystem[i]);
		}
	}
	
	
	//显示运动的粒子效果
	public void showMovePariticleSystem( boolean pIsShow, boolean pIsShowN2O ){
		
		// Showing turns on both trails. Fire index 0 is on only when pIsShowN2O is true, and fire
		// index 1 is never turned on here. Hiding turns off all four systems.
		for(int i=0; i<movingParticleSystem.length; i++){
			if(pIsShow){
				if(pIsShowN2O){
					movingParticleSystem[i].setSpawningEnabled(true);
					if(i ==0){
						fireParticleSystem[i].setSpawningEnabled(true);
					}
				}
				else{
					movingParticleSystem[i].setSpawningEnabled(true);
					if(i ==0){
						fireParticleSystem[i].setSpawningEnabled(false);
					}
				}		
			}
			else{
				movingParticleSystem[i].setSpawningEnabled(pIsShow);
				fireParticleSystem[i].setSpawningEnabled(pIsShow);
			}
		}
	}
	
	/**
	 * pX and pY need at least two entries. Each system is placed 16 scaled units left of and 10
	 * scaled units above its point, and only fire index 0 is moved.
	 */
	public void setMovingEmitterCenter(float pX[], float pY[] ){
		for(int i=0; i<movingParticleSystem.length; i++){
			movingParticleSystem[i].setPosition(pX[i] - 16 * CommonConst.RALE_SAMALL_VALUE ,pY[i]- 10 * CommonConst.RALE_SAMALL_VALUE );
			if(i ==0){
				fireParticleSystem[i].setPosition(pX[i] - 16 * CommonConst.RALE_SAMALL_VALUE ,pY[i] - 10 * CommonConst.RALE_SAMALL_VALUE );
			}
		}
	}
	/**
	 * Resets each trail system and each fire system.
	 */
	public void clearParticle(){
		for(int i=0; i<movingParticleSystem.length; i++){
			
			movingParticleSystem[i].reset();
			fireParticleSystem[i].reset();
		}
		
	}
	
}
