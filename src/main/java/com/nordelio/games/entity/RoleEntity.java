/*
 * Builds and drives a motorcycle in a Box2D world, made of a chassis, two wheels and a rider, and
 * pairs each body with a sprite on the scene's top layer. The constructor only derives tuning
 * values and fixture definitions. createMotor must then run to create the sprites, bodies, physics
 * connectors and joints. setExplosion must also run before roleDie or setN2OSpeedUp, since both
 * use its sprites. Each physics update, the chassis connector refreshes the rotation score, the
 * wheel particles, the chase rectangle and the background hills. Input methods set the two wheel
 * motors' speed and torque or apply impulses, and roleDie breaks the joints, rebuilds the rider as
 * a loose box and plays an explosion.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * All state lives in public instance fields, and isDead switches the per-frame and input code from
 * driving to the post-crash path.
 */
public class RoleEntity {

	/**
	 * Triangle-shaped chassis body built from mMotorcycle; destoryBody does nothing while this is
	 * null.
	 */
	public Body mMotoBody;

	public Body mWheelBody1;

	public Body mWheelBody2;

	/**
	 * Motorised back-wheel axle; it is null after roleDie or destoryBody, which the input methods
	 * check before use.
	 */
	public RevoluteJoint mMotor1;

	public RevoluteJoint mMotor2;

	/**
	 * Weld holding the rider to the chassis; roleDie destroys it so the rider can fall away.
	 */
	public WeldJoint mMotor3;

	public BaseSprite mMotorcycle;

	public BaseSprite mWheel1;

	public BaseSprite mWheel2;

	/**
	 * Scale applied to sprites and position offsets; getSpeed also halves its result when this is
	 * at most 0.7.
	 */
	public float mRate = 1;

	public float mTagetRate = 1;

	public Body roleBody;

	public boolean isDead = false;

	/**
	 * Maximum torque used as a brake when not speeding up; the constructor caps it and doubles it.
	 */
	public float mAccelerationValue = 0;

	public float iniSpeedValue = 0;

	public float mMaxSpeed = 0;

	public float mForceValue = 0;

	public int mLayerIndex = 0;

	public BaseAnimatedSprite rider;

	public int lifeNum = 1;

	/**
	 * Same size as the chassis sprite, shifted horizontally by Const.Relatively_Camera_PX on every
	 * update.
	 */
	public Rectangle chaseShape;
	/**
	 * manifold collision object FixtureDef
	 */
	public FixtureDef objectFixtureDef = null;

	/**
	 * 最大加速度值
	 */
	public float maxAccelerationValue = 370 / 10.0f;
	/**
	 * 最大速度
	 */
	public float mMaxSpeedValue = 12500;
	/**
	 * number of start boost impulses already applied
	 */
	private int nCountValue = 0;

	/**
	 * Size of the horizontal impulse applied to the back wheel when a boost starts.
	 */
	public float maxN2OSpeed = 305;


	/**
	 * Frame times in milliseconds for playSpr frames 0 to 3, so the boost lock in setN2OSpeedUp
	 * lasts 4 × 220 = 880 ms.
	 */
	long[] breakTime = new long[] { 220, 220, 220, 220 };
	public boolean isN2OUse = false;
	/**
	 * Reused for every impulse so that no new vector is allocated per call.
	 */
	private Vector2 forceVetor = new Vector2(0, 0);

	int nCount = 0;

	/**
	 * Rotation at which the last scoring step was counted.
	 */
	public float lastRotation = 0;

	public PhysicsWorld physicsWorld;

	/**
	 * Spawn position of the chassis sprite, read by createMotor.
	 */
	public float PX = 0;
	public float PY = 0;

	public GameScene mScene;

	public FixtureDef boxDef;
	public FixtureDef riderDef;
	public FixtureDef circleDefBehind;
	public FixtureDef circleDefFront;
	
	public float bigAxleWidth ;
	public float bigAxleHeight ;
	public float smallAxleWidth ;
	public float smallAxleHeight ;
	
	// for role propery
	public Rectangle bigAxle1 ;
	public Rectangle bigAxle2 ;
	public Rectangle smallAxle1; 
	public Rectangle smallAxle2 ;

	public PrismaticJoint spring1;
	public PrismaticJoint spring2;
	
	public ParticleEntity mParicle;
	public RoleEntity(PhysicsWorld pPhysicsWorld, float pX, float pY,
			GameScene pScene, int pLayerIndex, float pRate, float pMaxSpeed,
			float pAccelerationValue, float pForceValue, float pDensity,
			float pElasticity, float pFrcition) {
		physicsWorld = pPhysicsWorld;
		PX = pX;
		PY = pY;
		mScene = pScene;
		mRate = pRate;
		mTagetRate = pRate;
		
		float defaultFriction = 0.6f ;

		// Example: an input of 50 exceeds the cap of 37 and gives 74, while 20 gives 40.
		mAccelerationValue = 2 * (pAccelerationValue < maxAccelerationValue ? pAccelerationValue : maxAccelerationValue);
		// Example: 10000 stays under the 12500 cap and gives 37500.
		mMaxSpeed = 3.75f * (pMaxSpeed < mMaxSpeedValue ? pMaxSpeed : mMaxSpeedValue);
		mForceValue = 2 * pForceValue;

		mLayerIndex = pLayerIndex;

		// The wheel fixtures are made about 40 to 46 times denser than the chassis, which puts
		// most of the mass low on the wheels.
		boxDef = PhysicsFactory.createFixtureDef(
				1.1f * pDensity
				, 0.20f, defaultFriction);
		riderDef = PhysicsFactory
				.createFixtureDef(0.8f * pDensity, 0.2f, 0.01f);
		circleDefBehind = PhysicsFactory.createFixtureDef(45.5f * pDensity, 0.2f,
				defaultFriction);
		circleDefFront = PhysicsFactory.createFixtureDef(51.1f * pDensity,
				0.2f, defaultFriction);
		// Unlike the other fixtures, this one ignores pDensity.
		objectFixtureDef = PhysicsFactory.createFixtureDef(40.0f, 0.2f, 0.2f);
	
		bigAxleWidth = 30 ;
		bigAxleHeight = 50 ;
		smallAxleWidth = 20 ;
		smallAxleHeight = 50 ;
		}
	
	public void iniParticle(TextureRegion pParticleRegion, TextureRegion pMoveRegion) {

		// Particles exist only when enableDart is set; otherwise mParicle stays null, and
		// updateMovingParicle checks the same flag before touching it.
		if (PortConst.enableDart) {
			mParicle = new ParticleEntity(mScene, pParticleRegion, mLayerIndex,155);
			mParicle.iniMoveParticle(mScene, pMoveRegion, mLayerIndex);
			mParicle.showMovePariticleSystem(true, false);
		}
		
	}
	
	
	public void updateMovingParicle(boolean pIsShowParicle){

		if (PortConst.enableDart) {
		if(pIsShowParicle){
			// Each emitter sits at a wheel sprite's centre, its top-left corner plus half its
			// size.
			float [] wheelPX = {mWheel1.getX()+mWheel1.getWidth() *0.5f,mWheel2.getX()+mWheel2.getWidth() *0.5f};
			float [] wheelPY = { mWheel1.getY() + mWheel1.getHeight() *0.5f, mWheel2.getY() + mWheel2.getHeight() *0.5f };
			mParicle.setMovingEmitterCenter(wheelPX, wheelPY);
		}else{
			mParicle.showMovePariticleSystem(false, false);
		}
		}
	}

	/**
	 * create all parts of the Motor
	 * 
	 * @param pMotorcycleRes
	 * @param pWheel
	 * @param pRole
	 */
	public void createMotor(TextureRegion pMotorcycleRes,
			TextureRegion pWheel, TiledTextureRegion pRole,
			TextureRegion pParticleRegion,TextureRegion pMoveRegion) {

		// set collision group
		boxDef.filter.groupIndex = -1;		
		// A shared negative group index stops the chassis, wheels and rider from colliding with
		// each other, even though the joints set collideConnected.
		circleDefBehind.filter.groupIndex = -1;
		circleDefFront.filter.groupIndex = -1;
		riderDef.filter.groupIndex = -1;

		// create motoCycle
		mMotorcycle = new BaseSprite(PX, PY - 1 * mRate, mRate,
				pMotorcycleRes, false);

		// create backWheel
		mWheel1 = new BaseSprite(mMotorcycle.getX() - pWheel.getWidth() * mRate
				/ 2 + 3 * mRate, mMotorcycle.getY() + pWheel.getHeight()
				* mRate / 2 + 9.1f * mRate, mRate, pWheel.clone(), false);

		// create frontWheel
		mWheel2 = new BaseSprite(mMotorcycle.getX()
				+ (mMotorcycle.getWidth() / 2) + 0.6f * mRate
				+ pWheel.getWidth() * mRate * 0.5f, mMotorcycle.getY()
				+ pWheel.getHeight() * mRate / 2 + 9.5f * mRate, mRate,
				pWheel.clone(), false);

		// init body
		mWheelBody1 = PhysicsFactory.createCircleBody(physicsWorld, mWheel1,
				BodyDef.BodyType.DynamicBody, circleDefBehind);

		mWheel1.setUpdatePhysics(false);
		// User data tags each body: "0" rider, "1" chassis, "2" front wheel, "3" back wheel.
		mWheelBody1.setUserData("3");
		mScene.getTopLayer().addEntity(mWheel1);

		mWheelBody2 = PhysicsFactory.createCircleBody(physicsWorld, mWheel2,
				BodyDef.BodyType.DynamicBody, circleDefFront);

		mWheel2.setUpdatePhysics(false);
		mWheelBody2.setUserData("2");
		mScene.getTopLayer().addEntity(mWheel2);

		mMotoBody = PhysicsFactory.createTriangleBody(physicsWorld,
				mMotorcycle, BodyDef.BodyType.DynamicBody, boxDef);

		mMotorcycle.setUpdatePhysics(false);
		mMotoBody.setUserData("1");
		mScene.getTopLayer().addEntity(mMotorcycle);

		// create chase rectangle
		chaseShape = new Rectangle(mMotorcycle.getX(), mMotorcycle
				.getY(), mMotorcycle.getWidth(),mMotorcycle.getHeight() );

		// The rider is scaled to 82% of mRate and positioned only after creation, because its
		// position depends on its own width.
		rider = new BaseAnimatedSprite(0, 0, mRate*.82f, pRole, false);
		// Centred over the chassis, moved 3.4 × mRate to the right, and placed 29.8 × mRate above
		// the chassis top.
		float riderPX = mMotorcycle.getX()
				+ (mMotorcycle.getWidth() - rider.getWidth()) / 2 + 3.4f
				* mRate;
		float riderPY = mMotorcycle.getY() - 29.8f * mRate;
		rider.setPosition(riderPX, riderPY);
		// Tile 6 is the first frame of the stand-up range (6 to 11) and also the neutral pose that
		// riderBackReset and roleDie return to.
		rider.setCurrentTileIndex(6);
		mScene.getTopLayer().addEntity(rider);

		roleBody = PhysicsFactory.createRiderBoxBody(physicsWorld, rider,
				BodyDef.BodyType.DynamicBody, riderDef, 0.45f);
		rider.setUpdatePhysics(false);
		roleBody.setUserData("0");
		// The chassis connector is subclassed so that per-frame game logic runs right after the
		// sprite is synced to its body.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				mMotorcycle, mMotoBody, true, true, false, false) {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				// The explosion keeps following the chassis even after death.
				if (explsion != null && mMotorcycle != null) {
					explsion.setPosition(mMotorcycle);
				}

				if (!isDead) {
					updateRotationScore();
					updateMovingParicle(true);
				}else{
					updateMovingParicle(false);
				}
				updateChaseShapePostion();

				if (!isDead && mScene.behindWheelContact
						&& mScene.frontWheelContact) {
					if (rider.getCurrentTileIndex() != 6) {
					}
				}
				
					// The hill layer is driven by the chassis body's x position in physics units,
					// and only while alive.
					if (!isDead&&mScene.backgroundEntity != null) {
						mScene.backgroundEntity.updateHillLayer(mMotoBody
								.getPosition().x);
					}
				
			}
		});
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mWheel1,
				mWheelBody1, true, true, false, false));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(mWheel2,
				mWheelBody2, true, true, false, false));
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(rider,
				roleBody, true, true, false, false));
		// Both revolute joints are anchored at the wheel centres so the wheels spin on their
		// axles; enableMotor lets setSpeededUp drive them.
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		revoluteJointDef.initialize(mWheelBody1, mMotoBody, mWheelBody1
				.getWorldCenter());
		revoluteJointDef.collideConnected = true;
		revoluteJointDef.enableMotor = true;
		mMotor1 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef);

		RevoluteJointDef revoluteJointDef2 = new RevoluteJointDef();
		revoluteJointDef2.initialize(mWheelBody2, mMotoBody, mWheelBody2
				.getWorldCenter());
		revoluteJointDef2.enableMotor = true;
		revoluteJointDef2.collideConnected = true;
		mMotor2 = (RevoluteJoint) physicsWorld.createJoint(revoluteJointDef2);

		final WeldJointDef weldJointDef = new WeldJointDef();
		// The weld is anchored at the rider's centre and keeps the rider fixed to the chassis
		// until roleDie.
		weldJointDef.initialize(roleBody, mMotoBody, roleBody.getWorldCenter());
		weldJointDef.collideConnected = true;
		mMotor3 = (WeldJoint) physicsWorld.createJoint(weldJointDef);

		// Seeds the rotation baseline, otherwise the first updateRotationScore call would compare
		// against 0.
		this.setLasetRotation();
		// Particle setup runs last; when enableDart is off it does nothing.
		iniParticle(pParticleRegion, pMoveRegion);
		

	}

	public void roleDie() {
		// The isDead guard makes the teardown run once, so joints and the rider body are never
		// destroyed twice.
		if (!this.isDead) {

			this.isDead = true;

			// Joints are destroyed before the rider body they reference is removed.
			if (mMotor3 != null) {
				physicsWorld.destroyJoint(mMotor3);
				mMotor3 = null;
			}
			if (mMotor1 != null) {
				physicsWorld.destroyJoint(mMotor1);
				mMotor1 = null;
			}
			if (mMotor2 != null) {
				physicsWorld.destroyJoint(mMotor2);
				mMotor2 = null;
			}

			rider.setCurrentTileIndex(6);
			// The welded rider body is found through its connector and destroyed, then replaced by
			// a plain box body with no joint, so the rider tumbles freely.
			PhysicsConnector physicsConnector = this.physicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							this.rider);
			if (physicsConnector != null) {
				physicsWorld.unregisterPhysicsConnector(physicsConnector);
				physicsWorld.destroyBody(physicsConnector.getBody());
			}

			// Rotation is cleared and the death animation (frames 12 to 17 at scale 1.5) starts
			// before the new box body is built from the sprite.
			rider.setRotation(0);
			riderDie();
			roleBody = PhysicsFactory.createBoxBody(physicsWorld, rider,
					BodyDef.BodyType.DynamicBody, riderDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(rider,
					roleBody, true, true, false, false));

			// Needs setExplosion to have created explsion.
			explsionBomb();
		}
	}

	public void updateChaseShapePostion() {
		this.chaseShape.setPosition(mMotorcycle.getX()
				+ Const.Relatively_Camera_PX, mMotorcycle.getY());
	}

	/**
	 * Destroys the joints first, then looks up each sprite's connector, unregisters it and
	 * destroys its body, for the chassis, both wheels and the rider.
	 */
	public void destoryBody(PhysicsWorld pPhysicsWorld) {
		if (mMotoBody != null) {

			if (mMotor1 != null) {
				pPhysicsWorld.destroyJoint(mMotor1);
				mMotor1 = null;
			}
			if (mMotor2 != null) {
				pPhysicsWorld.destroyJoint(mMotor2);
				mMotor2 = null;
			}

			if (mMotor3 != null) {
				this.physicsWorld.destroyJoint(mMotor3);
			}

			PhysicsConnector physicsConnector = pPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							this.mMotorcycle);
			if (physicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				pPhysicsWorld.destroyBody(physicsConnector.getBody());
			}

			physicsConnector = pPhysicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(this.mWheel1);
			if (physicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				pPhysicsWorld.destroyBody(physicsConnector.getBody());
			}

			physicsConnector = pPhysicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(this.mWheel2);
			if (physicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				pPhysicsWorld.destroyBody(physicsConnector.getBody());
			}

			physicsConnector = pPhysicsWorld.getPhysicsConnectorManager()
					.findPhysicsConnectorByShape(this.rider);
			if (physicsConnector != null) {
				pPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				pPhysicsWorld.destroyBody(physicsConnector.getBody());
			}
		}
	}


	public void setSpeededUp(boolean pIsSpeedUp) {
		if (!isDead && mMotor1 != null && mMotor2 != null) {

			// nCountValue is only ever incremented, so a start impulse is applied at most twice
			// over the object's life.
			if (nCountValue < 2) {
				// The push happens only when a wheel touches ground and the chassis is not moving
				// left.
				if ((mScene.behindWheelContact || mScene.frontWheelContact)
						&& pIsSpeedUp && mMotoBody.getLinearVelocity().x >= 0) {
					mWheelBody1.applyLinearImpulse(forceVetor.set(100.0f*CommonConst.RALE_SAMALL_VALUE, 0), mWheelBody1
							.getWorldCenter(), true);
					nCountValue++;
				}
			}

			// A negative target speed spins the wheels clockwise. Example: mRate 1 and mMaxSpeed
			// 37500 give about −117810 rad/s, so in practice the torque limit decides the
			// acceleration.
			float motorSpeed = pIsSpeedUp ? -1 : 0;
	
			float motorTorque1 = getMotorTorque(mWheelBody1.getAngularVelocity());
	
			float motorTorque2 = getMotorTorque(mWheelBody2.getAngularVelocity());
	
			mMotor1
					.setMotorSpeed((float)(motorSpeed * getSpeed(mMaxSpeed) * Math.PI));
	
			mMotor2
					.setMotorSpeed((float)(motorSpeed * getSpeed(mMaxSpeed) * Math.PI));
	
			// When not speeding up, a target speed of 0 with torque mAccelerationValue makes the
			// motors act as a brake.
			mMotor1.setMaxMotorTorque(pIsSpeedUp ? motorTorque1
					: mAccelerationValue);
			mMotor2.setMaxMotorTorque(pIsSpeedUp ? motorTorque2
					: mAccelerationValue);
		} else {
			// Dead or without joints, the motors are zeroed instead.
			setSpeededDown(); //停止加速
		}

	}

	// 氮气加速
	public void setN2OSpeedUp(boolean pEnableSpeedUp) {
		// Blocks another boost until the playSpr animation ends. Needs setExplosion to have run,
		// so that playSpr exists. mParicle stays null while PortConst.enableDart is off.
		if (!isN2OUse) {
			// The flag blocks another boost until playSpr's animation ends and clears it.
			isN2OUse = true;
			// if current is runing
			if (pEnableSpeedUp) {
				// first, the speed values get fast
				mWheelBody1.applyLinearImpulse(forceVetor.set(maxN2OSpeed, 0),
						mWheelBody1.getWorldCenter(), true);
			}
			if (mParicle != null) {
				mParicle.showMovePariticleSystem(true, true);
			}
			// Hidden frames 0 to 3 play once at 220 ms each; the listener then re-enables boosting
			// and returns the particles to normal mode.
			this.playSpr.animate(breakTime, 0, 3, 0,
					new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationEnd(
								AnimatedSprite pAnimatedSprite) {

							isN2OUse = false;

							if (mParicle != null) {
								mParicle.showMovePariticleSystem(true, false);
							}
						}

					});

		}
	}

	/**
	 * Zero speed and zero torque mean the motors exert nothing, so the wheels roll freely.
	 */
	public void setSpeededDown() {
		if (mMotor1 != null) {
			mMotor1.setMotorSpeed(-0.0f);
			mMotor1.setMaxMotorTorque(-0.0f);
		}
		if (mMotor2 != null) {
			mMotor2.setMotorSpeed(0.0f);
			mMotor2.setMaxMotorTorque(-0.0f);
		}

	}

	/**
	 * set the role's moto rotation
	 * @param pIsPushUp
	 * @param pSnsorValue
	 */
	public void setStrength(boolean pIsPushUp, float pSnsorValue) {
		if (!isDead) {
			// The sensor value scales the force, and getSpeed then scales it by mRate.
			float tempForceValue = mForceValue * pSnsorValue;
			// Not pushing up plays the stand-up animation; pushing up plays the lean-back
			// animation.
			if (!pIsPushUp) {
				riderStandUp();
			} else {
				riderBack();
			}
			// The angular impulse tilts the chassis, and its sign follows pSnsorValue.
			mMotoBody.applyAngularImpulse(getSpeed(tempForceValue), true);
			// The motors are released while tilting, so the wheels do not fight the rotation.
			mMotor1.setMaxMotorTorque(-0.0f);
			mMotor2.setMaxMotorTorque(-0.0f);
			setSpeededDown();
		}
	}

	public void setLasetRotation() {
		this.lastRotation = mMotorcycle.getRotation();
	}


	/**
	 * Each time the rotation drifts at least Const.RatetionValue from the baseline, that amount is
	 * scored and the baseline moves to the current rotation. Example: with baseline 0 and a step
	 * of R, reaching R scores R once and resets the baseline to R. The return value is always the
	 * constant.
	 */
	public int updateRotationScore() {

		float tagetRotation = mMotorcycle.getRotation();
		float differentialRotaion = Math.abs(tagetRotation - lastRotation);

		if (differentialRotaion >= Const.RatetionValue) {
			lastRotation = tagetRotation;
			mScene.setScoreByRotation(Const.RatetionValue);
		}
		return Const.RatetionValue;
	}

	public float getSpeed(float pSpeed) {
		// Example: with pSpeed 100, mRate 0.5 gives 25, and mRate 1 gives 100.
		return mRate <= 0.7 ? mRate * pSpeed * 0.5f : mRate * pSpeed;
	}

	public void setRoleLifeUp() {
		return;
	}

	/**
	 * 1 standing, 2 leaning back, 3 reset, 4 dead; it stops the same animation from restarting on
	 * every call.
	 */
	private int standStatus = 0;
	long animateTime = 100;

	public void riderStandUp() {
		if (standStatus != 1) {
			standStatus = 1;
			if (rider.isAnimationRunning()) {
				rider.stopAnimation();
			}
			// Frames 6 to 11, 100 ms each.
			rider.animate(new long[] { animateTime, animateTime, animateTime,
					animateTime, animateTime, animateTime }, 6, 11, 0);
		}
	}
	public void riderBack() {

		if (standStatus != 2) {
			standStatus = 2;
			if (rider.isAnimationRunning()) {
				rider.stopAnimation();
			}
			// Frames 0 to 5 show the lean-back pose.
			rider.animate(new long[] { animateTime, animateTime, animateTime,
					animateTime, animateTime, animateTime }, 0, 5, 0);
		}
	}

	public void riderBackReset() {

		if (standStatus != 3) {
			standStatus = 3;
			if (rider.isAnimationRunning()) {
				rider.stopAnimation();
			}
			rider.setCurrentTileIndex(6);
		}
	}

	public void riderDie() {

		if (standStatus != 4) {
			standStatus = 4;
			if (rider.isAnimationRunning()) {
				rider.stopAnimation();
			}
			rider.setScale(1.5f);
			rider.animate(new long[] { animateTime, animateTime, animateTime,
					animateTime, animateTime, animateTime }, 12, 17, 0);
		}
	}

	//rotation angle
	public float getAngle(float pFromX, float pFromY, float pX, float pY) {
		float disX = pX - pFromX;
		float disY = pY - pFromY;

		return MathUtils.radToDeg((float) Math.atan2(disX, -disY));
	}

	public BaseAnimatedSprite explsion, playSpr;


	/**
	 * Two separate clones of the region let the explosion and the boost timer animate on their
	 * own. playSpr is never made visible here and only supplies timing for setN2OSpeedUp.
	 */
	public void setExplosion(TiledTextureRegion pExplsionRegion) {
		explsion = new BaseAnimatedSprite(0, 0, mRate,
				pExplsionRegion.clone(), false);
		explsion.setCurrentTileIndex(0);
		explsion.setVisible(false);
		explsion.setScale(2.5f);
		mScene.getTopLayer().addEntity(explsion);

		playSpr = new BaseAnimatedSprite(0, 0, 1, pExplsionRegion.clone(),
				false);
		playSpr.setVisible(false);
		mScene.getTopLayer().addEntity(playSpr);

	}

	public void explsionBomb() {
		// The chassis sprite is hidden for good, and the explosion hides itself after one pass at
		// 45 ms per frame.
		explsion.setPosition(mMotorcycle);
		explsion.setVisible(true);
		mMotorcycle.setVisible(false);
		explsion.animate(45, false, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				explsion.setVisible(false);
			}
		});

		mScene.playSounds(Resource.SOUNDTURE.BOMB_SOUND);
	}



		/**
		 * Torque falls with wheel speed: 2100 below |1| rad/s, otherwise |2100 / speed|, and never
		 * below 42. Examples: 0.5 gives 2100, 10 gives 210, −20 gives 105, and 100 gives 21,
		 * raised to 42.
		 */
		public float getMotorTorque(float pJointSpeed) {
			float powerValue = 2100;
			float minTorque = 42f;
			
			float retValue ;
			if (Math.abs(pJointSpeed) < 1) {
				retValue = powerValue;
			}else{
				retValue = powerValue / pJointSpeed;
			}
			
			retValue = Math.abs(retValue);
			
			
			if(retValue<minTorque){
				retValue = minTorque ;
			}
			return retValue;
		}
}
