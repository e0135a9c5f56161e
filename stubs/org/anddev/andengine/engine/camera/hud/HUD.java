// Stand-in for the GLES1-era engine API in org.anddev.andengine, written from this project's callers.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

/** Laid over the camera; its camera is set by Camera.setHUD. */
public class HUD extends CameraScene {
	public HUD() {
		super(1, null);
	}
}
