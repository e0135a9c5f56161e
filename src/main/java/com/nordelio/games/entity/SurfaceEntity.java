/*
 * Builds static Box2D line bodies that form a boundary in a physics world. The constructor only
 * stores position, size, material values and shape flags. createSurface makes the Line shapes and
 * one static body per line, and destoryBody removes those bodies again. Without mIsAngle the shape
 * is a rectangle of four edges, and the bottom edge is tagged "6". With mIsAngle it is a right
 * triangle of three edges, all tagged "5".
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * 场景边界
 */
public class SurfaceEntity {
	public Line[] surFaceLine;
	public float density = 0f;
	public float elasticity = 0f;
	public float friction = 0.003f;
	/**
	 * Built in createSurface and shared by every edge body.
	 */
	public FixtureDef objectFixtureDef = null;
	public PhysicsWorld physicsWorld;

	public float surFacePX;
	public float surFacePY;
	public float width;
	public float height;
	public GameScene mScene;
	public Body[] surfaceBody;

	public boolean mIsAngle = false;
	public boolean mIsLeftAngle = false;
	public boolean mEnableMove = false;

	public SurfaceEntity(PhysicsWorld pPhysicsWorld, float pX, float pY,
			float pWidth, float pHeight, float pDensity, float pElasticity,
			float pFriction, GameScene pScene, boolean pIsAngle,
			boolean pIsLeftAngle, boolean pEnableMove) {
		physicsWorld = pPhysicsWorld;
		density = pDensity;
		elasticity = pElasticity;
		friction = pFriction;
		surFacePX = pX;
		surFacePY = pY;
		width = pWidth;
		height = pHeight;
		mScene = pScene;
		mIsAngle = pIsAngle;
		mIsLeftAngle = pIsLeftAngle;
		mEnableMove = pEnableMove;
	}

	/**
	 * These arguments replace the constructor's elasticity and friction. Negative values fall back
	 * to 0.09 and 0.01, while zero is kept as given.
	 */
	public void createSurface(float pElasticity, float pFriction) {
		elasticity = pElasticity;
		friction = pFriction;
		if (elasticity < 0) {
			elasticity = 0.09f;
		}
		if (friction < 0) {
			friction = 0.01f;
		}
		// Density is passed as 0 since every edge becomes a static body.
		objectFixtureDef = PhysicsFactory.createFixtureDef(0.0f, elasticity,
				friction);
		// In Box2D, fixtures with the same negative group index never collide with each other, so
		// these edges ignore one another and anything else in group -3.
		objectFixtureDef.filter.groupIndex = -3;
		// The order left, top, right, bottom matters because index 3 is tagged as the bottom
		// below.
		if (!mIsAngle) {
			surFaceLine = new Line[4];
			surFaceLine[0] = new Line(surFacePX, surFacePY, // X1,Y1
					surFacePX, surFacePY + height);// X2,Y2

			surFaceLine[1] = new Line(surFacePX, surFacePY,
					surFacePX + width, surFacePY);

			// 右侧竖线
			surFaceLine[2] = new Line(surFacePX + width, surFacePY,
					surFacePX + width, surFacePY + height);

			surFaceLine[3] = new Line(surFacePX, surFacePY + height, // X1,Y1
					surFacePX + width, surFacePY + height);// X2,Y2
		} else {
			surFaceLine = new Line[3];
			// The slope and the solid corner swap sides here. With x 0, y 0, width 100 and height
			// 50, the left-angle case makes the bottom (0,50)-(100,50), a slope (0,50)-(100,0) and
			// the right side (100,0)-(100,50), solid at the lower right. The other case uses the
			// left side, the bottom and a slope from (0,0) to (100,50), solid at the lower left.
			if (mIsLeftAngle) {
				// L1
				surFaceLine[0] = new Line(surFacePX, surFacePY + height,
						surFacePX + width, surFacePY + height);
				// L2
				surFaceLine[1] = new Line(surFacePX, surFacePY + height,
						surFacePX + width, surFacePY);
				// L3
				surFaceLine[2] = new Line(surFacePX + width, surFacePY,
						surFacePX + width, surFacePY + height);

			} else {
				// L1
				surFaceLine[0] = new Line(surFacePX, surFacePY, surFacePX,
						surFacePY + height);
				// L2
				surFaceLine[1] = new Line(surFacePX, surFacePY + height,
						surFacePX + width, surFacePY + height);
				// L3
				surFaceLine[2] = new Line(surFacePX, surFacePY, surFacePX
						+ width, surFacePY + height);

			}
		}
		// One body per line, index-matched to surFaceLine.
		surfaceBody = new Body[surFaceLine.length];
		for (int i = 0; i < surFaceLine.length; i++) {
			surfaceBody[i] = PhysicsFactory.createLineBody(physicsWorld,
					surFaceLine[i], objectFixtureDef);
			surfaceBody[i].setType(BodyDef.BodyType.StaticBody);

			// 矩形的底边标记为 "6"，其余边标记为 "5"
			if (surFaceLine.length > 3 && i == 3) {
				surfaceBody[i].setUserData("6");
			} else {
				surfaceBody[i].setUserData("5");
			}
		}
	}

	public void destoryBody(PhysicsWorld pPhysicsWorld) {
		// surfaceBody is set only by createSurface, so before that call nothing is destroyed. The
		// arrays are kept after the bodies are removed from the given world.
		if (surfaceBody != null) {
			for (int i = 0; i < surFaceLine.length; i++) {
				pPhysicsWorld.destroyBody(surfaceBody[i]);
			}
		}
	}
}
