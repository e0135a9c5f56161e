/*
 * Keeps the current level, sub-level and inside indexes, and one LevelEntity for each inside level
 * in a flat list that the constructor builds in level, sub-level and inside order. readGameInfo
 * overwrites these from the file and saveGameInfo writes them all back, and every lookup walks the
 * list by its three indexes. Score and star updates only ever raise the stored value, while the
 * enabled flag is simply set.
 */
package com.nordelio.games.common.store.data;

import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.PortConst;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The level in play and, for every inside level of PortConst.LevelInfo, its best score, stars
 * and enabled flag. Saved as text at external storage + TablePath.INFO_GAME_PATH: the first
 * entry is "level,subLevel,inside", then one "level,subLevel,inside,score,star,enable" per
 * inside level, entries joined by TablePath.SEPARATOR_ITEM.
 */
public class GameInfo {
	private int mLevelIndex = 0;
	private int mSubLevelIndex = 0;
	private int mInsideIndex = 0;
	/**
	 * The constructor's nested loops fix this order, and saveGameInfo writes the entries in the
	 * same order.
	 */
	private ArrayList<LevelEntity> mLevelList = new ArrayList<LevelEntity>();

	public GameInfo() {
		// With LevelInfo {{3},{2,1}} this builds 6 entities, and each sub-level's inside 0 starts
		// enabled.
		for (int level = 0; level < PortConst.LevelInfo.length; level++) {
			for (int sub = 0; sub < PortConst.LevelInfo[level].length; sub++) {
				for (int inside = 0; inside < PortConst.LevelInfo[level][sub]; inside++) {
					// the first level of each group is open from the start
					mLevelList.add(new LevelEntity(level, sub, inside, inside == 0));
				}
			}
		}
	}

	private static File getFile() {
		return new File(Environment.getExternalStorageDirectory(), TablePath.INFO_GAME_PATH);
	}

	public void readGameInfo() {
		File file = getFile();
		// With no file, the defaults from the constructor stay.
		if (!file.isFile()) {
			return;
		}
		try {
			// The file is read whole, trimmed and split; String.split reads SEPARATOR_ITEM as a
			// regular expression.
			String[] entries = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim().split(TablePath.SEPARATOR_ITEM);
			// An empty file still splits into one empty entry, whose parse throws
			// NumberFormatException; the catch below logs it and the defaults stay.
			int[] current = parse(entries[0]);
			mLevelIndex = current[0];
			mSubLevelIndex = current[1];
			mInsideIndex = current[2];
			for (int i = 1; i < entries.length; i++) {
				int[] values = parse(entries[i]);
				// Entries whose indexes are not in LevelInfo find no entity and are skipped.
				LevelEntity entity = getLevelEntityByIndex(values[0], values[1], values[2]);
				if (entity != null) {
					entity.mLevelScoreMax = values[3];
					entity.mStar = values[4];
					entity.mEnable = values[5] == 1;
				}
			}
		} catch (IOException | RuntimeException e) {
			Log.e("GameInfo", "cannot read " + file + ": " + e);
		}
	}

	private static int[] parse(String pEntry) {
		String[] fields = pEntry.split(TablePath.SEPARATOR_ITEM_0);
		int[] values = new int[fields.length];
		for (int i = 0; i < fields.length; i++) {
			// Each field is trimmed, so spaces around numbers are accepted.
			values[i] = Integer.parseInt(fields[i].trim());
		}
		return values;
	}

	public void saveGameInfo(F2FGameActivity pContext) {
		String sep = TablePath.SEPARATOR_ITEM_0;
		StringBuilder text = new StringBuilder().append(mLevelIndex).append(sep).append(mSubLevelIndex).append(sep).append(mInsideIndex);
		for (LevelEntity entity : mLevelList) {
			text.append(TablePath.SEPARATOR_ITEM).append(entity.mLevelIndex).append(sep).append(entity.mSubLevelIndex).append(sep)
					.append(entity.mInsideIndex).append(sep).append(entity.getLevelScoreMax()).append(sep).append(entity.mStar)
					.append(sep).append(entity.mEnable ? 1 : 0);
		}
		try {
			// The folder is made first; if that fails, the IOException is logged and nothing is
			// written.
			Utils.createDir(TablePath.GAME_PATH);
			// Files.write with no options creates the file or truncates the old one, so each save
			// replaces the whole file.
			Files.write(getFile().toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.e("GameInfo", "cannot save " + getFile() + ": " + e);
		}
	}

	/** The entry of that inside level, or null past the last one. */
	public LevelEntity getLevelEntityByIndex(int pLevel, int pSubLevel, int pInside) {
		for (LevelEntity entity : mLevelList) {
			if (entity.mLevelIndex == pLevel && entity.mSubLevelIndex == pSubLevel && entity.mInsideIndex == pInside) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * The mode id is compared with the level index, so the list holds every sub-level and inside
	 * level of that mode in list order.
	 */
	public ArrayList<LevelEntity> getLevelInfoByModeID(int pModeId) {
		ArrayList<LevelEntity> list = new ArrayList<LevelEntity>();
		for (LevelEntity entity : mLevelList) {
			if (entity.mLevelIndex == pModeId) {
				list.add(entity);
			}
		}
		return list;
	}

	public int getMaxLevelScoreByIndex(int pLevel, int pSubLevel, int pInside) {
		LevelEntity entity = getLevelEntityByIndex(pLevel, pSubLevel, pInside);
		// 0 stands in for a level that has no entry.
		return entity == null ? 0 : entity.mLevelScoreMax;
	}

	public void updateScoreByIndex(int pLevel, int pSubLevel, int pInside, int pScore) {
		LevelEntity entity = getLevelEntityByIndex(pLevel, pSubLevel, pInside);
		if (entity != null) {
			// A lower score leaves the best one in place.
			entity.mLevelScoreMax = Math.max(entity.mLevelScoreMax, pScore);
		}
	}

	public void updateStarByIndex(int pLevel, int pSubLevel, int pInside, int pStar) {
		LevelEntity entity = getLevelEntityByIndex(pLevel, pSubLevel, pInside);
		if (entity != null) {
			entity.mStar = Math.max(entity.mStar, pStar);
		}
	}

	public void updateEnableByIndex(int pLevel, int pSubLevel, int pInside, boolean pEnable) {
		LevelEntity entity = getLevelEntityByIndex(pLevel, pSubLevel, pInside);
		if (entity != null) {
			entity.mEnable = pEnable;
		}
	}

	/** How many of the thresholds pThresholds the score reaches. */
	public int getStarClassification(int[] pThresholds, int pScore) {
		// Thresholds {100, 200, 300} with score 250 give 2; their order does not matter.
		int stars = 0;
		for (int threshold : pThresholds) {
			if (pScore >= threshold) {
				stars++;
			}
		}
		return stars;
	}

	public int getMLevelIndex() {
		return mLevelIndex;
	}

	public int getMSubLevelIndex() {
		return mSubLevelIndex;
	}

	public int getMInsideIndex() {
		return mInsideIndex;
	}

	public void setMInsideIndex(int pInsideIndex) {
		mInsideIndex = pInsideIndex;
	}
}
