// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.particle.modifier;

/** Rotation in degrees goes from fromRotation to toRotation between fromTime and toTime of a particle's life. */
public class RotationModifier implements IParticleModifier {
	private final float mFromRotation;
	private final float mToRotation;
	private final float mFromTime;
	private final float mToTime;

	public RotationModifier(final float pFromRotation, final float pToRotation,
			final float pFromTime, final float pToTime) {
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}
}
