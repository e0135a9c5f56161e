package com.nordelio.games.common.store.data;

/** One inside level: where it is, its best score, its stars and whether it can be played. */
public class LevelEntity {
	public final int mLevelIndex;
	public final int mSubLevelIndex;
	public final int mInsideIndex;
	// best score saved before the current run; mLevelScore is the best score since then
	int mLevelScoreMax;
	int mLevelScore;
	int mStar;
	boolean mEnable;

	public LevelEntity(int pLevelIndex, int pSubLevelIndex, int pInsideIndex, boolean pEnable) {
		mLevelIndex = pLevelIndex;
		mSubLevelIndex = pSubLevelIndex;
		mInsideIndex = pInsideIndex;
		mEnable = pEnable;
	}

	public int getLevelScoreMax() {
		return Math.max(mLevelScoreMax, mLevelScore);
	}

	public int getStar() {
		return mStar;
	}

	public boolean isEnable() {
		return mEnable;
	}
}
