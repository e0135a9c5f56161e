package com.nordelio.games.common;

public class CommonPortConst {
	// set once F2FGameService has been started, so it is started only once
	public static boolean isStartF2FService = false;
}
