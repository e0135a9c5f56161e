// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.particle.modifier;

/** Sets up a particle when it is spawned (the system keeps them; none is spawned). */
public interface IParticleInitializer {
}
