// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.particle.modifier;

/** Changes a particle over its life (the system keeps them; none is spawned). */
public interface IParticleModifier extends IParticleInitializer {
}
