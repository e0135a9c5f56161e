package com.nordelio.games.common;

public class CommonConst {
	// design size of the camera; the display's real size is set by the activity
	public static int CAMERA_WIDTH = 800;
	public static int CAMERA_HEIGHT = 480;
	public static int CAMERA_MAX_WIDTH = 800;
	public static int CAMERA_MAX_HEIGHT = 480;
	public static float Camera_Real_Width = 800;
	public static float Camera_Real_Hight = 480;
	public static float CAMERA_SCALE_WIDTH = 1f;
	public static float CAMERA_SCALE_HEIGHT = 1f;
	public static float RALE_SAMALL_VALUE = 1f;

	// set from the level's map
	public static float MAP_WIDTH;
	public static float MAP_HEIGHT;
	public static float MAP_TILE_WIDTH;
	public static float MAP_TILE_HEIGHT;
	public static int MAP_ARRAY_X;
	public static int MAP_ARRAY_Y;

	// settings, read from and saved to the SharedPreferences by the activity
	public static boolean GAME_HELP_SHOW = true;
	public static boolean GAME_MUSIC_ON = true;

	public static boolean IS_GAMEOVER = false;
	public static boolean ENABLE_SHOW_ADVIEW = false;
	public static int STAR_NUM = 3;

	// frame durations (ms) of the dialog buttons' normal and click frames
	public static long ANIMATION_DURATION_NORMAL = 200;
	public static long ANIMATION_DURATION_CLICK = 80;

	// the dimming over the game behind a dialog
	public static class GrayColor {
		public static final float red = 0f;
		public static final float green = 0f;
		public static final float blue = 0f;
		public static final float alpha = 0.5f;
	}
}
