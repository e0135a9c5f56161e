/*
 * Loads the dialog fonts, stroke fonts and button and dialog pictures once, then hands them out by
 * key. loadCommonResource must run before any getter; until then, and for unknown keys, the
 * getters return null. Each font gets its own 512 x 512 texture. Every picture is packed into one
 * shared 1024 x 1024 texture at the fixed positions its enum entry gives, so entries must not
 * overlap and must fit inside it.
 */
package com.nordelio.games.common.res;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** The resources every scene shares: dialog fonts, button sheets and dialog pictures. */
public class CommonResource {
	public enum FONT {
		DIALOG_TITLE(0), DIALOG_CONTEXT(1);
		/**
		 * Used as the map key, so every entry in an enum needs a different value; a duplicate
		 * would overwrite an earlier font.
		 */
		public final int mKey;

		private FONT(int pKey) {
			mKey = pKey;
		}
	}

	public enum STROKEFONT {
		DIALOG_TITLE(0), DIALOG_TIP(1), DIALOG_CONTENT(2);
		public final int mKey;

		private STROKEFONT(int pKey) {
			mKey = pKey;
		}
	}

	public enum TILEDTURE {
		/** 4 x 2 frames: menu, replay and next level (each normal then click), a blank button (normal, click). */
		BUTTON_NORMAL(0, "CommonResource/buttons/buttons.png", 0, 0, 4, 2),
		/** sound on, sound off */
		SOUND_BUTTON(1, "CommonResource/buttons/sound.png", 528, 128, 2, 1),
		/** level button normal, click */
		LEVEL_BUTTON(2, "CommonResource/buttons/level.png", 528, 208, 2, 1);

		public final int mKey;
		public final String mValue;
		/**
		 * Top-left corner inside the shared texture, and the grid of frames the sheet is cut into.
		 */
		final int mX, mY, mColumns, mRows;

		private TILEDTURE(int pKey, String pValue, int pX, int pY, int pColumns, int pRows) {
			mKey = pKey;
			mValue = pValue;
			mX = pX;
			mY = pY;
			mColumns = pColumns;
			mRows = pRows;
		}
	}

	public enum TEXTURE {
		/**
		 * The dialog background starts at y 128, below the button sheet at the origin.
		 */
		GAME_DIALOG_BG(0, "CommonResource/dialog/dialog_bg.png", 0, 128),
		GAME_NEW_RECORD(1, "CommonResource/dialog/new_record.png", 528, 0),
		STAR_LINGHT(2, "CommonResource/dialog/star_light.png", 528, 64),
		STAR_UNLINGHT(3, "CommonResource/dialog/star_unlight.png", 592, 64),
		LOCK(4, "CommonResource/buttons/lock.png", 656, 64),
		CLOSE(5, "CommonResource/buttons/close.png", 720, 64),
		HELP(6, "CommonResource/dialog/help.png", 0, 400);

		public final int mKey;
		public final String mValue;
		final int mX, mY;

		private TEXTURE(int pKey, String pValue, int pX, int pY) {
			mKey = pKey;
			mValue = pValue;
			mX = pX;
			mY = pY;
		}
	}

	// frames of TILEDTURE.BUTTON_NORMAL
	public int mNormal_Menu_Start_Index = 0;
	/**
	 * Tiles of the 4 x 2 sheet are numbered row by row: 0 to 3 in the first row, 4 to 7 in the
	 * second. So next level is 4 and 5 and blank is 6 and 7.
	 */
	public int mNormal_Menu_End_Index = 0;
	public int mClick_Menu_Start_Index = 1;
	public int mClick_Menu_End_Index = 1;
	public int mNormal_Replay_Start_Index = 2;
	public int mNormal_Replay_End_Index = 2;
	public int mClick_Replay_Start_Index = 3;
	public int mClick_Replay_End_Index = 3;
	public int mNormal_NextLevel_Start_Index = 4;
	public int mNormal_NextLevel_End_Index = 4;
	public int mClick_NextLevel_Start_Index = 5;
	public int mClick_NextLevel_End_Index = 5;
	public int mNormal_Blank_Index = 6;
	public int mClick_Blank_Index = 7;

	private Engine mEngine;
	private F2FGameActivity mContext;
	private HashMap<Integer, BaseFont> mFonts = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> mStrokeFonts = new HashMap<Integer, BaseStrokeFont>();
	private HashMap<Integer, TextureRegion> mTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TiledTextureRegion> mTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		mEngine = pEngine;
		mContext = pContext;
	}

	public void loadCommonResource() {
		Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		// Every font is built at its design size times this scale, so at scale 1.5 the 30-point
		// title becomes 45.
		float scale = CommonConst.RALE_SAMALL_VALUE;
		mFonts.put(FONT.DIALOG_TITLE.mKey, new BaseFont(newTexture(), bold, 30, true, Color.WHITE, scale));
		mFonts.put(FONT.DIALOG_CONTEXT.mKey, new BaseFont(newTexture(), Typeface.DEFAULT, 22, true, Color.WHITE, scale));
		mStrokeFonts.put(STROKEFONT.DIALOG_TITLE.mKey, new BaseStrokeFont(newTexture(), bold, 34, true, Color.WHITE, 2, Color.BLACK, scale));
		mStrokeFonts.put(STROKEFONT.DIALOG_TIP.mKey, new BaseStrokeFont(newTexture(), bold, 22, true, Color.YELLOW, 1.5f, Color.BLACK, scale));
		mStrokeFonts.put(STROKEFONT.DIALOG_CONTENT.mKey, new BaseStrokeFont(newTexture(), bold, 26, true, Color.WHITE, 2, Color.BLACK, scale));
		// Fonts are registered with the engine's font manager; their textures were already loaded
		// in newTexture.
		for (BaseFont font : mFonts.values()) {
			mEngine.getFontManager().loadFont(font);
		}
		for (BaseStrokeFont font : mStrokeFonts.values()) {
			mEngine.getFontManager().loadFont(font);
		}

		// Shared texture for all pictures; it is loaded only after every region has been placed on
		// it.
		Texture texture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		for (TEXTURE entry : TEXTURE.values()) {
			mTextureRegions.put(entry.mKey, TextureRegionFactory.createFromAsset(texture, mContext, entry.mValue, entry.mX, entry.mY));
		}
		for (TILEDTURE entry : TILEDTURE.values()) {
			// Columns and rows cut the picture into equal tiles, e.g. SOUND_BUTTON gives two
			// frames side by side.
			mTiledTextureRegions.put(entry.mKey, TextureRegionFactory.createTiledFromAsset(texture, mContext, entry.mValue, entry.mX,
					entry.mY, entry.mColumns, entry.mRows));
		}
		mEngine.getTextureManager().loadTexture(texture);
	}

	/**
	 * A fresh texture per font, loaded at once so the font can render into it.
	 */
	private Texture newTexture() {
		Texture texture = new Texture(512, 512, TextureOptions.DEFAULT);
		mEngine.getTextureManager().loadTexture(texture);
		return texture;
	}

	public BaseFont getBaseFontByKey(int pKey) {
		return mFonts.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(int pKey) {
		return mStrokeFonts.get(pKey);
	}

	public TextureRegion getTextureRegionByKey(int pKey) {
		return mTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return mTiledTextureRegions.get(pKey);
	}
}
