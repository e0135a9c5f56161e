package com.nordelio.games.res;

/**
 * Game constants. The names in NAME are the object names, object types and property names the
 * level maps use.
 */
public class Const {

	public static final String GAME_NAME = "MotoStunt";

	public static final String F2FServiceName = "com.nordelio.games.common.activity.F2FGameService";

	public static boolean enableSDCard = true;

	public static boolean ONCE_LOAD_ALL_RESOURES = false;

	public static float RALE_SAMALL_VALUE = 1f;

	public static final int GAME_MODEID = 0;

	public static int STAR_NUM = 3;

	/** N2O charges at the start of a level. */
	public static int N2O_COUNTNUM = 5;

	/** Physics steps per second, also the solver's velocity and position iterations. */
	public static int StepsPerSecond = 60;

	/** Degrees the frame must turn for one flip, and the points a flip scores. */
	public static int RatetionValue = 360;

	/** Points per second of the time bonus on a pass. */
	public static int TimeValue = 100;

	/** Seconds a tutorial text takes to fade. */
	public static float SHOW_TIME = 2f;

	/** How far right of the bike the camera's chase shape sits, so more track shows ahead. */
	public static float Relatively_Camera_PX = 200f;

	/** Barrier entities made for FIREPOINT types 1, 2 and 3. */
	public static int[] ToolsCount = { 2, 2, 2 };

	public static String SHARE_URL = "";

	public enum HELP_TYPE {
		HELP_SPEED, HELP_SLOWDOWN, HELP_N2O, HELP_CONROL, HELP_NULL
	}

	public static final class NAME {
		public static final String ROLE = "ROLE";
		public static final String SURFACE = "SURFACE";
		public static final String GAMEINFO = "GAMEINFO";
		public static final String DYNAMIC_DIALOG = "DYNAMIC_DIALOG";
		public static final String SHAREPOINT = "SHAREPOINT";
		public static final String FIREPOINT = "FIREPOINT";
		public static final String ACCELERATION = "ACCELERATION";
		public static final String FORCE = "FORCE";
		public static final String MAXSPEED = "MAXSPEED";
		public static final String DENSITY = "DENSITY";
		public static final String ELASTICITY = "ELASTICITY";
		public static final String FRICTION = "FRICTION";
		public static final String ISLEFTANGLE = "ISLEFTANGLE";
		public static final String PASS = "PASS";
		public static final String PROPERTY_STAR_LEVEL = "STAR_LEVEL";
	}
}
