package com.nordelio.games.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * The engine's factory plus the bike's own bodies. Like the engine's, each body sits at the
 * sprite's centre, turned by its rotation, in metres of PIXEL_TO_METER_RATIO_DEFAULT pixels.
 */
public class PhysicsFactory extends
		org.anddev.andengine.extension.physics.box2d.PhysicsFactory {

	/**
	 * A triangle fitted to the frame sprite: its base is the sprite's bottom edge, its apex the
	 * middle of the top edge.
	 */
	public static Body createTriangleBody(final PhysicsWorld pPhysicsWorld,
			final BaseSprite pSprite, final BodyType pBodyType,
			final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float halfWidth = pSprite.getWidthScaled() * 0.5f / ratio;
		final float halfHeight = pSprite.getHeightScaled() * 0.5f / ratio;
		// Bottom left, top middle, bottom right: counter-clockwise in Box2D's axes.
		final Vector2[] vertices = new Vector2[] {
				new Vector2(-halfWidth, halfHeight), new Vector2(0, -halfHeight),
				new Vector2(halfWidth, halfHeight) };
		final PolygonShape triangle = new PolygonShape();
		triangle.set(vertices);
		return createShapeBody(pPhysicsWorld, pSprite, pBodyType, pFixtureDef,
				triangle);
	}

	/**
	 * A box for the rider, its width and height pScale times the sprite's scaled size.
	 */
	public static Body createRiderBoxBody(final PhysicsWorld pPhysicsWorld,
			final BaseAnimatedSprite pSprite, final BodyType pBodyType,
			final FixtureDef pFixtureDef, final float pScale) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pSprite.getWidthScaled() * 0.5f * pScale / ratio, pSprite
				.getHeightScaled() * 0.5f * pScale / ratio);
		return createShapeBody(pPhysicsWorld, pSprite, pBodyType, pFixtureDef,
				box);
	}
}
