// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer;

public class FixedCapacityLayer extends Layer {
	public FixedCapacityLayer(final int pCapacity) {
		mEntities.ensureCapacity(pCapacity);
	}
}
