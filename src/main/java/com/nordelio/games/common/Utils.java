package com.nordelio.games.common;

import android.os.Environment;

import analytics.AnalyticsTracker;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.font.Font;

public class Utils {

	/**
	 * Wraps pText with '\n' so that no line is wider than pWidth in pFont. With pBreakAnywhere
	 * lines break after any character (text without spaces), else at spaces, and inside a word
	 * only when the word alone is too wide. The first line is pFirstLineIndent pixels narrower.
	 */
	public static String getAutoLine(Font pFont, String pText, int pWidth, boolean pBreakAnywhere, int pFirstLineIndent) {
		StringBuilder result = new StringBuilder();
		for (String paragraph : pText.split("\n", -1)) {
			String line = "";
			for (String unit : pBreakAnywhere ? paragraph.split("") : paragraph.split(" ")) {
				String joined = line.length() == 0 || pBreakAnywhere ? line + unit : line + " " + unit;
				int width = result.length() == 0 ? pWidth - pFirstLineIndent : pWidth;
				if (pFont.getStringWidth(joined) <= width) {
					line = joined;
					continue;
				}
				if (line.length() > 0) {
					result.append(line).append('\n');
					width = pWidth;
					line = unit;
				} else {
					line = joined;
				}
				// a word wider than a whole line is cut where it stops fitting
				while (line.length() > 1 && pFont.getStringWidth(line) > width) {
					int end = line.length() - 1;
					while (end > 1 && pFont.getStringWidth(line.substring(0, end)) > width) {
						end--;
					}
					result.append(line, 0, end).append('\n');
					width = pWidth;
					line = line.substring(end);
				}
			}
			result.append(line).append('\n');
		}
		return result.substring(0, result.length() - 1);
	}

	public static String getSplitString(float pWidth, BaseFont pFont, String pText) {
		return getAutoLine(pFont, pText, (int) pWidth, false, 0);
	}

	/** The pixel width of the widest line of pText. */
	public static int getMaxCharacterLens(Font pFont, String pText) {
		int max = 0;
		for (String line : pText.split("\n")) {
			max = Math.max(max, pFont.getStringWidth(line));
		}
		return max;
	}

	public static float getWidth(float pWidth) {
		return pWidth * CommonConst.RALE_SAMALL_VALUE;
	}

	public static float getHeight(float pHeight) {
		return pHeight * CommonConst.RALE_SAMALL_VALUE;
	}

	/** Reports the end of a run: pCode 2 a pass, 3 a failure. */
	public static void setGoogleAnalytics(F2FGameActivity pContext, int pCode, int pScore, int pMeter) {
		AnalyticsTracker.trackEvent(Const.GAME_NAME, String.valueOf(pCode), pMeter + "m", pScore);
	}

	/** True when captures may be saved: the SD card is enabled and external storage is writable. */
	public static boolean checkEnableCapture() {
		return Const.enableSDCard && Environment.getExternalStorageDirectory().canWrite();
	}
}
