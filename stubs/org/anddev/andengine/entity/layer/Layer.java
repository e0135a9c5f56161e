// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class Layer extends Entity {
	protected final ArrayList<Entity> mEntities = new ArrayList<Entity>();
	private final ArrayList<Scene.ITouchArea> mTouchAreas = new ArrayList<Scene.ITouchArea>();

	public void addEntity(final Entity pEntity) {
		mEntities.add(pEntity);
	}

	public Entity getEntity(final int pIndex) {
		return mEntities.get(pIndex);
	}

	public int getEntityCount() {
		return mEntities.size();
	}

	public void clear() {
		mEntities.clear();
	}

	public void registerTouchArea(final Scene.ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Scene.ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<Scene.ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		for (final Entity entity : mEntities) {
			entity.onDraw(pGL, pCamera);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final Entity entity : new ArrayList<Entity>(mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
