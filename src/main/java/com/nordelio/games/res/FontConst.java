/*
 * Holds two font file names and two Android colour values as shared static constants for drawing
 * text.
 */
package com.nordelio.games.res;

import android.graphics.Color;

/**
 * Font files (under assets/fonts/) and colours.
 */
public class FontConst {

	public static final int TIMES_COLOR = Color.WHITE;

	public static final String START_FONT_PLAY = "DejaVuSans-Bold.ttf";

	public static final int START_COLOR_PLAY = Color.YELLOW;

	public static final String GAME_NAME_FONT = "DejaVuSerif-Bold.ttf";
}
