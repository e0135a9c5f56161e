package com.nordelio.games.common.store.data;

/** One inside level: where it is, its best score, its stars and whether it can be played. */
public class LevelEntity {
	public final int mLevelIndex;
	public final int mSubLevelIndex;
	public final int mInsideIndex;
	int mLevelScoreMax;
	int mStar;
	boolean mEnable;

	public LevelEntity(int pLevelIndex, int pSubLevelIndex, int pInsideIndex, boolean pEnable) {
		mLevelIndex = pLevelIndex;
		mSubLevelIndex = pSubLevelIndex;
		mInsideIndex = pInsideIndex;
		mEnable = pEnable;
	}

	public int getLevelScoreMax() {
		return mLevelScoreMax;
	}

	public int getStar() {
		return mStar;
	}

	public boolean isEnable() {
		return mEnable;
	}
}
