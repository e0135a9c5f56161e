package com.nordelio.games.res;

/**
 * Settings of this build of the game.
 */
public class PortConst {

	public static boolean enableLevelOption = false;

	public static boolean enableCustomBackGround = true;

	public static boolean enableDart = true;

	public static boolean enableAds = false;

	/** Per level group, the number of inside levels. */
	public static int[][] LevelInfo = { { 2 } };

	public static int SERVICE_COUNT = 50;

	public static String SHARE_URL = "https://example.com/moto";

	public static int unLockLevel = 1;
}
