/*
 * Loads and caches the game's texture regions, tiled regions, TMX map, fonts, sounds, music and
 * one bitmap, each kind in its own hash map keyed by the integer mKey of an enum constant that
 * also carries the asset path. Scene entry points (loadCommonResource, loadMainMenuResource,
 * loadGameResource) run their loaders and then set a ready flag, so repeat calls return at once.
 * startLoad runs the common load on a new thread; the other three startLoad variants do the same
 * for their scene but return at once unless enableReleaseResource is true. Each texture loader
 * packs several images into one Texture atlas at fixed pixel offsets and registers the atlas with
 * the engine's TextureManager. Unload methods unload the atlas behind a stored region and then
 * remove the map entries, after which getters return null for those keys.
 */
package com.nordelio.games.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileSet;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 游戏中资源类，用于加载游戏中的音乐、图片、精灵、字体等资源。 1、加载各个场景中的资源 2、加载、卸载各个场景中的纹理
 */
public class Resource {
	// 纹理
	public enum TEXTURE {
		/**
		 * Each constant pairs an msTextureRegions key with an asset path. GAME_BACKGROUND's path
		 * is a format string with two %d slots; both loaders fill them with (0, 1), giving
		 * "textures/background/background0_1.png".
		 */
		GAME_BACKGROUND(1, "textures/background/background%d_%d.png"), MAINMENU_GROUND(
				10, "textures/background/ground.png"), MAINMENU_HILLS(11,
				"textures/background/hills.png"), GAME_MAINMENU_TITLE(6,
				"textures/titles/title.png"), GAME_MOTORCYCLE(7,
				"textures/gameentity/axle.png"), GAME_WHEEL(8,
				"textures/gameentity/wheel.png"), GAME_MAPGROUND(9, ""), GAME_PHONE(
				12, "textures/gameentity/phone.png"), GAME_PARTICLE0(26,
				"textures/background/particle0.png"), GAME_PARTICLE1(27,
				"textures/background/particle1.png"), GAME_PARTICLE2(28,
				"textures/background/particle2.png"), GAME_PARTICLE3(29,
				"textures/background/particle3.png"), GAME_PARTICLE4(30,
				"textures/background/particle4.png"), GAME_PARTICLE5(31,
				"textures/background/particle5.png"), GAME_PARTICLE6(32,
				"textures/background/particle6.png"), GAME_CUSTOM_BACK(33,
				"textures/background/zdy/custombackgroup.png"), GAME_CUSTOM_FORE(
				36, "textures/background/zdy/customforegrounp.png"), GAME_CUSTOM_MID_0(
				35, "textures/background/zdy/customminddlegroup_0.png"), GAME_MAINMENU_TITLE2(
				37, "textures/titles/title2.png"), GAME_MAINMENU_PLAY(38,
				"textures/background/play.png"), GAME_SHARE_FRAME(39,
				"textures/background/zdy/sharebg.png"), GAME_SHARE_BTN(40,
				"textures/background/zdy/sharebutton.png"), GAME_SHARE_CLOSE(
				41, "textures/background/zdy/close.png"), GAME_BARRIER_1(
				42, "textures/gameentity/barrier1.png"), GAME_BARRIER_2(43,
				"textures/gameentity/barrier2.png"), GAME_BARRIER_3(44,
				"textures/gameentity/barrier3.png"), GAME_CUSTOM_MID_1(45,
				"textures/background/zdy/customminddlegroup_1.png");

		/**
		 * Key into msTextureRegions; it is chosen by hand and is not the ordinal. For example,
		 * GAME_PHONE is stored under 12.
		 */
		public final int mKey;
		/**
		 * Asset path passed to TextureRegionFactory, relative to the assets folder.
		 */
		public final String mValue;

		private TEXTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	};

	// 纹理
	public enum TILEDTURE {
		/**
		 * Keys here repeat numbers used by TEXTURE (6, 7, 8 and others), but they are stored only
		 * in msTiledTextureRegions. Because the two kinds live in separate maps, the keys cannot
		 * collide.
		 */
		GAME_ROLE(3, "textures/gameentity/mototiled.png"), GAME_RIEDER(4,
				"textures/gameentity/rider.png"), GAME_SPEEDUP_ARROW(5,
				"textures/gameentity/speedup.png"), GAME_EXPLOSION(6,
				"textures/gameentity/explosion.png"), GAME_FINGER(7,
				"textures/gameentity/finger.png"), GAME_N2O(8,
				"textures/gameentity/N2O.png"), GAME_FIRE_EXPLOSION(9,
				"textures/gameentity/firebreak.png"), GAME_BREAKUP_BTN(10,
				"textures/gameentity/breakupbtn.png"), GAME_SPEEDUP_BTN(11,
				"textures/gameentity/speedupbtn.png"), GAME_PAUSE_BTN(12,
				"textures/gameentity/pausebtn.png"), GAME_HELP(13,
				"textures/gameentity/game_help.png");

		public final int mKey;
		public final String mValue;

		private TILEDTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	};

	/**
	 * Key space for msStrokeFont, which is read through getStrokeFontByKey.
	 */
	public enum STROKEFONT {
		MAINMENU_TITLE(0);

		public final int mKey;

		private STROKEFONT(int pKey) {
			mKey = pKey;
		}
	}

	/**
	 * Keys under which loadFont stores its three BaseFont objects in msFont.
	 */
	public enum FONT {
		MAINMENU_NAME(0), MAINMENU_PLAY(9), TIME_FONT(11);
		public final int mKey;

		private FONT(int pKey) {
			mKey = pKey;
		}
	}

	/**
	 * SPEEDED_SOUND and SPEEDED_END_SOUND share one file, as do BOMB_SOUND and BARRIERBOMB_SOUND,
	 * but loadSound creates a separate Sound for each key. SOUND_LIMITED_TIME has an empty path
	 * and loadSound does not load it, so playSound with it finds null and does nothing.
	 */
	public enum SOUNDTURE {
		DIE_SOUND(0, "audio/sound/die.mp3"), TURNAROUD_SOUND(3,
				"audio/sound/turnaroud.mp3"), SPEEDED_SOUND(4,
				"audio/sound/speedup.mp3"), SOUND_PASSLEVEL(5,
				"audio/sound/passlevel.mp3"), SOUND_LIMITED_TIME(6, ""), SOUND_BIGEN(
				7, "audio/sound/moto_ready.mp3"), BRAKEUP_SOUND(8,
				"audio/sound/moto_break.mp3"), SPEEDED_END_SOUND(9,
				"audio/sound/speedup.mp3"), BOMB_SOUND(10,
				"audio/sound/bomb.mp3"), CAMERA_SOUND(11,
				"audio/sound/camera.mp3"), BARRIERBOMB_SOUND(12,
				"audio/sound/bomb.mp3"), N2O_SOUND(13, "audio/sound/n2o.mp3");

		public final String mValue;
		public final int mKey;

		private SOUNDTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * Key and asset path for the single music track that loadMusic creates.
	 */
	public enum MUSICTURE {
		BACKGROUD_MUSIC(0, "audio/music/backmusic.ogg");

		public final int mKey;
		public final String mValue;

		private MUSICTURE(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	// 地图
	public enum TILEDMAP {
		/**
		 * The two %d slots take the level index and the inside index plus one; loadTmxTiledMap
		 * fills them.
		 */
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx");
		public final int mKey;
		public final String mValue;

		private TILEDMAP(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	public enum BITMAP {
		/**
		 * Path opened through the context's AssetManager by loadBitMap.
		 */
		FACEBOOK(0, "CommonResource/buttons/facebook.png");
		public final int mKey;
		public final String mValue;

		private BITMAP(int pKey, String pValue) {
			mKey = pKey;
			mValue = pValue;
		}
	}

	/**
	 * Within this class, only releaseResource touches this field, and it sets it to null.
	 */
	public Resource _instance;

	/**
	 * Shared by the menu and game loaders. A later put under the same key replaces the earlier
	 * region, as happens with GAME_BACKGROUND.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();
	private HashMap<Integer, Bitmap> msBitmap = new HashMap<Integer, Bitmap>();
	private HashMap<Integer, Drawable> msDrawable = new HashMap<Integer, Drawable>();
	private HashMap<Integer, TMXTiledMap> msTmxTiledMap = new HashMap<Integer, TMXTiledMap>();

	// 对应场景资源加载结束标志
	public boolean loadLogoResourceReady = false;
	/**
	 * Set only after loadMenuTextures returns. If that method throws, the flag stays false and a
	 * later call tries again.
	 */
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	public boolean loadCommonResourceReady = false;
	/**
	 * Gate for the three startLoad variants that check it. It defaults to false, so those methods
	 * do nothing until a caller sets it.
	 */
	public boolean enableReleaseResource = false;

	public Engine _engine;
	public F2FGameActivity _context;

	/**
	 * The engine supplies the texture, font, sound and music managers. The activity is used for
	 * asset access and for level information.
	 */
	public Resource(Engine pEngine, F2FGameActivity pContext) {
		super();
		_engine = pEngine;
		_context = pContext;
	}

	// 加载主题资源
	public void loadMainMenuResource() {
		// 资源是否已加载
		if (loadMainMenuResourceReady) {
			return;
		}
		// The flag below is set only when this call completes, so a failure leaves the scene
		// marked as not loaded.
		loadMenuTextures();
		loadMainMenuResourceReady = true;
	}

	// 加载游戏场景资源
	public void loadGameResource() {
		// 资源是否已加载
		if (loadGameResourceReady) {
			return;
		}

		loadGameTextures();
		loadGameResourceReady = true;
	}

	// 加载通用资源
	public void loadCommonResource() {
		// 资源是否已加载
		if (loadCommonResourceReady) {
			return;
		}

		// loadMusic, loadSound and loadBitMap each catch and log their own exceptions, so a failed
		// asset there does not stop the calls after it. loadFont has no catch, so an exception in
		// it skips the rest and leaves the flag false.
		loadFont();
		loadMusic();
		loadSound();
		loadBitMap();

		loadCommonResourceReady = true;
	}

	// 加载场景资源线程
	public void startLoad() {
		// Unlike the other startLoad variants, this one ignores enableReleaseResource and has no
		// catch. An exception ends the thread without setting loadCommonResourceReady.
		new Thread(new Runnable() {
			public void run() {
				loadCommonResource();
			}
		}).start();
	}

	// 加载场景资源(通用的)
	public void startLoadCommonResource() {
		// return directly while the feature is disabled
		if (!this.enableReleaseResource) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The exception is printed rather than rethrown, so a failure only leaves
				// loadCommonResourceReady false.
				try {
					loadCommonResource();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 加载主场景资源
	public void startLoadMainMenuResource() {
		// return directly while the feature is disabled
		if (!this.enableReleaseResource) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Release runs before load on the same background thread, so the two steps never
				// overlap each other.
				releaseGameResource();
				loadMainMenuResource();
			}
		}).start();
	}

	// 加载游戏场景资源
	public void startLoadGameResource() {
		// return directly while the feature is disabled
		if (!this.enableReleaseResource) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The menu release, then the game release, then the game load all run in this
				// order on one new thread.
				releaseMainMenuResource();
				releaseGameResource();
				loadGameResource();
			}
		}).start();
	}

	// 释放片头动画资源
	public void releaseLogoResource() {

	}

	// 释放主场景资源
	public void releaseMainMenuResource() {
	}

	// 释放游戏场景资源
	public void releaseGameResource() {
	}

	/**
	 * Afterwards every map field is null, so getters, loaders and most audio helpers would throw
	 * NullPointerException. Only playSound checks its map for null, so this call must come last on
	 * an instance.
	 */
	public void releaseResource() {

		// Only Java references are dropped here; no texture, font, sound or music is unloaded
		// through the engine.
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
		msStrokeFont = null;
		msBitmap = null;
		msDrawable = null;
		msTmxTiledMap = null;

		_instance = null;
	}

	/**
	 * Each getter returns the map's value or null for a key never loaded or already removed.
	 * Callers must handle null.
	 */
	public BaseFont getBaseFontByKey(int pKey) {
		return msFont.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(int pKey) {
		return msStrokeFont.get(pKey);
	}

	/**
	 * The region returned depends on which loader ran last for that key. For example,
	 * GAME_BACKGROUND points into the menu atlas or the game atlas.
	 */
	public TextureRegion getTextureRegionByKey(int pKey) {
		return msTextureRegions.get(pKey);
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int pKey) {
		return msTiledTextureRegions.get(pKey);
	}

	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int pKey) {
		return msArrayTiledTextureRegions.get(pKey);
	}

	public TextureRegion[] getArrayTextureRegionByKey(int pKey) {
		return msArrayTextureRegions.get(pKey);
	}

	public Bitmap getBitmapByKey(int pKey) {
		return msBitmap.get(pKey);
	}

	public Drawable getDrawableByKey(int pKey) {
		return msDrawable.get(pKey);
	}

	public Sound getSoundByKey(int pKey) {
		return msSound.get(pKey);
	}

	public Music getMusicByKey(int pKey) {
		return msMusic.get(pKey);
	}

	/**
	 * Returns null if loadTmxTiledMap failed, because that method clears the map before loading.
	 */
	public TMXTiledMap getTmxTiledMapByKey(int pKey) {
		return msTmxTiledMap.get(pKey);

	}

	/*
	 * 加载主界面资源.
	 */
	public void loadMenuTextures() {
		// This 1024x512 atlas holds only the background image, placed at the origin.
		Texture mBackgroundTexture = new Texture(1024, 512,
				TextureOptions.DEFAULT);

		// 加载背景纹理.
		msTextureRegions
				.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory
						.createFromAsset(mBackgroundTexture, _context,
								String.format(TEXTURE.GAME_BACKGROUND.mValue,
										0, 1), 0, 0));

		// The regions above can be drawn only once this atlas has been handed to the texture
		// manager.
		_engine.getTextureManager().loadTextures(mBackgroundTexture);

		// Layout of this 1024x1024 atlas: the fire-explosion sheet at (0,0), the role strip at
		// (0,631), title2 at (450,211), the title at (0,450) and the play button at (450,0).
		Texture mMainMenuTexture = new Texture(1024, 1024,
				TextureOptions.DEFAULT);
		msTextureRegions
				.put(TEXTURE.GAME_MAINMENU_TITLE.mKey, TextureRegionFactory
						.createFromAsset(mMainMenuTexture, _context,
								TEXTURE.GAME_MAINMENU_TITLE.mValue, 0, 450));
		msTextureRegions.put(TEXTURE.GAME_MAINMENU_TITLE2.mKey,
				TextureRegionFactory.createFromAsset(mMainMenuTexture, _context,
						TEXTURE.GAME_MAINMENU_TITLE2.mValue, 450, 211));
		msTextureRegions
				.put(TEXTURE.GAME_MAINMENU_PLAY.mKey, TextureRegionFactory
						.createFromAsset(mMainMenuTexture, _context,
								TEXTURE.GAME_MAINMENU_PLAY.mValue, 450, 0));
		// 5 columns by 5 rows split the sheet into 25 tiles.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_FIRE_EXPLOSION.mKey,
				TextureRegionFactory.createTiledFromAsset(mMainMenuTexture,
						_context, TILEDTURE.GAME_FIRE_EXPLOSION.mValue, 0, 0,
						5, 5));
		// 3 columns by 1 row give a 3-tile strip.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_ROLE.mKey,
				TextureRegionFactory.createTiledFromAsset(mMainMenuTexture,
						_context, TILEDTURE.GAME_ROLE.mValue, 0, 631, 3, 1));

		_engine.getTextureManager().loadTextures(mMainMenuTexture);

		// 地图上的地面.

		Texture mMainMenuTexture2 = new Texture(1024, 256,
				TextureOptions.DEFAULT);

		// ----------- 地面

		msTextureRegions
				.put(TEXTURE.MAINMENU_HILLS.mKey, TextureRegionFactory
						.createFromAsset(mMainMenuTexture2, _context,
								TEXTURE.MAINMENU_HILLS.mValue, 0, 0));

		// The ground sits at y=128, under the hills at y=0, in this 1024x256 atlas.
		msTextureRegions.put(TEXTURE.MAINMENU_GROUND.mKey, TextureRegionFactory
				.createFromAsset(mMainMenuTexture2, _context,
						TEXTURE.MAINMENU_GROUND.mValue, 0, 128));

		_engine.getTextureManager().loadTextures(mMainMenuTexture2);

	}

	/**
	 * 卸载主界面资源.
	 */
	public void unloadMenuTextures() {
		// Clears the active buffer object manager before the menu atlases are unloaded.
		BufferObjectManager.getActiveInstance().clear();

		// Three lookups reach the three menu atlases: background, title (shared by title2, play,
		// fire explosion and role) and hills (shared by ground). The null checks let this run even
		// when the menu was never loaded. Because GAME_BACKGROUND is also written by
		// loadGameTextures, after a game load this unloads the game atlas instead.
		if ((msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey) != null)
				&& (msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey)
						.getTexture() != null)) {
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey)
							.getTexture());
		}
		if ((msTextureRegions.get(TEXTURE.GAME_MAINMENU_TITLE.mKey) != null)
				&& (msTextureRegions.get(TEXTURE.GAME_MAINMENU_TITLE.mKey)
						.getTexture() != null)) {
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.GAME_MAINMENU_TITLE.mKey)
							.getTexture());
		}
		if ((msTextureRegions.get(TEXTURE.MAINMENU_HILLS.mKey) != null)
				&& (msTextureRegions.get(TEXTURE.MAINMENU_HILLS.mKey)
						.getTexture() != null)) {
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.MAINMENU_HILLS.mKey)
							.getTexture());
		}

		// Removing these keys makes the matching getters return null until the next load.
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.GAME_MAINMENU_TITLE.mKey);
		msTextureRegions.remove(TEXTURE.MAINMENU_GROUND.mKey);
		msTextureRegions.remove(TEXTURE.MAINMENU_HILLS.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_FIRE_EXPLOSION.mKey);

		// Only a hint to the runtime to reclaim the dropped objects.
		System.gc();
	}

	/* 加载游戏场景图. */
	public void loadGameTextures() {
		// ( * ) tmx
		loadTmxTiledMap();
		// ( * ) 玩家背景
		loadCumstomBack();
		// Same background asset as the menu, under the same key. Loading here replaces the menu's
		// region entry, so the menu's atlas, if still loaded, is unloaded first.
		if (msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey) != null) {
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		}
		// Layout of this 1024x1024 atlas: background at (0,0); rider 6x3 at (0,256); motorcycle at
		// (528,256); wheel at (624,256); speed-up arrow 5x1 at (663,256); explosion 7x1 at
		// (0,577).
		Texture mGameTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);

		// 加载背景纹理.
		msTextureRegions
				.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory
						.createFromAsset(mGameTexture, _context,
								String.format(TEXTURE.GAME_BACKGROUND.mValue,
										0, 1), 0, 0));
		// 6 columns by 3 rows give 18 rider frames.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_RIEDER.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture,
						_context, TILEDTURE.GAME_RIEDER.mValue, 0, 256, 6, 3));
		msTextureRegions.put(TEXTURE.GAME_MOTORCYCLE.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture, _context,
						TEXTURE.GAME_MOTORCYCLE.mValue, 528, 256));
		msTextureRegions.put(TEXTURE.GAME_WHEEL.mKey, TextureRegionFactory
				.createFromAsset(mGameTexture, _context,
						TEXTURE.GAME_WHEEL.mValue, 624, 256));
		msTiledTextureRegions.put(
				TILEDTURE.GAME_SPEEDUP_ARROW.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture,
						_context, TILEDTURE.GAME_SPEEDUP_ARROW.mValue, 663, 256,
						5, 1));
		msTiledTextureRegions
				.put(TILEDTURE.GAME_EXPLOSION.mKey, TextureRegionFactory
						.createTiledFromAsset(mGameTexture, _context,
								TILEDTURE.GAME_EXPLOSION.mValue, 0, 577, 7, 1));

		_engine.getTextureManager().loadTextures(mGameTexture);

		// ---------------- 手指 手机
		Texture mGameTexture2 = new Texture(512, 512, TextureOptions.DEFAULT);

		msTiledTextureRegions.put(
				TILEDTURE.GAME_FINGER.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture2,
						_context, TILEDTURE.GAME_FINGER.mValue, 0, 0, 5, 1));

		msTextureRegions.put(TEXTURE.GAME_PHONE.mKey, TextureRegionFactory
				.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PHONE.mValue, 0, 75));

		// Particle n sits at x = 32*n, so for example GAME_PARTICLE3 is at (96,256).
		msTextureRegions.put(TEXTURE.GAME_PARTICLE0.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE0.mValue, 0, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE1.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE1.mValue, 32, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE2.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE2.mValue, 64, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE3.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE3.mValue, 96, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE4.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE4.mValue, 128, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE5.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE5.mValue, 160, 256));

		msTextureRegions.put(TEXTURE.GAME_PARTICLE6.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture2, _context,
						TEXTURE.GAME_PARTICLE6.mValue, 192, 256));

		_engine.getTextureManager().loadTextures(mGameTexture2);

		// --------------- share
		loadShareTextures();

		// ---------------- N2O
		Texture mGameTexture3 = new Texture(512, 1024, TextureOptions.DEFAULT);

		// 10 columns by 2 rows give 20 N2O frames.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_N2O.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_N2O.mValue, 0, 450, 10, 2));

		msTextureRegions.put(TEXTURE.GAME_BARRIER_3.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture3, _context,
						TEXTURE.GAME_BARRIER_3.mValue, 0, 708));

		msTextureRegions.put(TEXTURE.GAME_BARRIER_1.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture3, _context,
						TEXTURE.GAME_BARRIER_1.mValue, 450, 90));

		msTextureRegions.put(TEXTURE.GAME_BARRIER_2.mKey,
				TextureRegionFactory.createFromAsset(mGameTexture3, _context,
						TEXTURE.GAME_BARRIER_2.mValue, 450, 0));

		// loadMenuTextures uses the same key with the menu atlas. This put replaces that entry,
		// and a later unloadMenuTextures would remove this game copy.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_FIRE_EXPLOSION.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_FIRE_EXPLOSION.mValue, 0, 0,
						5, 5));

		msTiledTextureRegions.put(
				TILEDTURE.GAME_BREAKUP_BTN.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_BREAKUP_BTN.mValue, 180, 688,
						2, 1));

		// The brake, speed-up and pause buttons are each 2 columns by 1 row, giving two frames
		// apiece.
		msTiledTextureRegions.put(
				TILEDTURE.GAME_SPEEDUP_BTN.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_SPEEDUP_BTN.mValue, 0, 590, 2,
						1));

		msTiledTextureRegions.put(
				TILEDTURE.GAME_PAUSE_BTN.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_PAUSE_BTN.mValue, 180, 590,
						2, 1));

		msTiledTextureRegions.put(
				TILEDTURE.GAME_HELP.mKey,
				TextureRegionFactory.createTiledFromAsset(mGameTexture3,
						_context, TILEDTURE.GAME_HELP.mValue, 0, 818, 2, 1));

		_engine.getTextureManager().loadTextures(mGameTexture3);
	}

	/* share */
	public void loadShareTextures() {
		// Layout of this 1024x512 atlas: the frame at the origin, the share button at (561,0) and
		// the close button below it at (561,67).
		Texture mShareTexture = new Texture(1024, 512, TextureOptions.DEFAULT);

		msTextureRegions.put(TEXTURE.GAME_SHARE_FRAME.mKey,
				TextureRegionFactory.createFromAsset(mShareTexture, _context,
						TEXTURE.GAME_SHARE_FRAME.mValue, 0, 0));

		msTextureRegions.put(TEXTURE.GAME_SHARE_BTN.mKey,
				TextureRegionFactory.createFromAsset(mShareTexture, _context,
						TEXTURE.GAME_SHARE_BTN.mValue, 561, 0));

		msTextureRegions.put(TEXTURE.GAME_SHARE_CLOSE.mKey,
				TextureRegionFactory.createFromAsset(mShareTexture, _context,
						TEXTURE.GAME_SHARE_CLOSE.mValue, 561, 67));

		_engine.getTextureManager().loadTextures(mShareTexture);
	}

	/* unloadshare */
	public void unLoadShareTextures() {
		// All three share regions sit on one atlas, so a single unload covers them.
		// loadShareTextures must have run first; otherwise the lookup is null and getTexture
		// throws.
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_SHARE_FRAME.mKey)
						.getTexture());

		msTextureRegions.remove(TEXTURE.GAME_SHARE_FRAME.mKey);
		msTextureRegions.remove(TEXTURE.GAME_SHARE_BTN.mKey);
		msTextureRegions.remove(TEXTURE.GAME_SHARE_CLOSE.mKey);
	}

	public void loadCumstomBack() {
		// When the flag is false, nothing is loaded and the custom keys stay absent from the map.
		if (PortConst.enableCustomBackGround) {

			// Back at (0,0) and middle layer 0 at (0,480) share this atlas.
			Texture mCustomBackTexture = new Texture(1024, 1024,
					TextureOptions.DEFAULT);

			msTextureRegions.put(TEXTURE.GAME_CUSTOM_BACK.mKey,
					TextureRegionFactory.createFromAsset(mCustomBackTexture,
							_context, TEXTURE.GAME_CUSTOM_BACK.mValue, 0, 0));

			msTextureRegions.put(TEXTURE.GAME_CUSTOM_MID_0.mKey,
					TextureRegionFactory.createFromAsset(mCustomBackTexture,
							_context, TEXTURE.GAME_CUSTOM_MID_0.mValue, 0, 480));

			_engine.getTextureManager().loadTextures(mCustomBackTexture);

			// Foreground at (0,0) and middle layer 1 at (0,512) share this second atlas.
			Texture mCustomForetexture = new Texture(1024, 1024,
					TextureOptions.DEFAULT);

			msTextureRegions.put(TEXTURE.GAME_CUSTOM_FORE.mKey,
					TextureRegionFactory.createFromAsset(mCustomForetexture,
							_context, TEXTURE.GAME_CUSTOM_FORE.mValue, 0, 0));

			msTextureRegions.put(TEXTURE.GAME_CUSTOM_MID_1.mKey,
					TextureRegionFactory.createFromAsset(mCustomForetexture,
							_context, TEXTURE.GAME_CUSTOM_MID_1.mValue, 0, 512));

			_engine.getTextureManager().loadTextures(mCustomForetexture);
		}
	}

	public void unLoadCumstomBack() {
		// The flag must have the same value it had when loadCumstomBack ran. If it is true now but
		// was false then, the lookups return null and getTexture throws.
		if (PortConst.enableCustomBackGround) {

			// Unloading through the back and fore regions frees both atlases, including the two
			// middle layers placed on them.
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.GAME_CUSTOM_BACK.mKey)
							.getTexture());
			_engine.getTextureManager().unloadTexture(
					msTextureRegions.get(TEXTURE.GAME_CUSTOM_FORE.mKey)
							.getTexture());

			msTextureRegions.remove(TEXTURE.GAME_CUSTOM_BACK.mKey);
			msTextureRegions.remove(TEXTURE.GAME_CUSTOM_MID_0.mKey);
			msTextureRegions.remove(TEXTURE.GAME_CUSTOM_FORE.mKey);
			msTextureRegions.remove(TEXTURE.GAME_CUSTOM_MID_1.mKey);
		}
	}

	/**
	 * 删除游戏场景图.
	 */
	public void unloadGameTextures() {

		// Custom backgrounds are released first, then buffer objects are cleared before the
		// atlases are unloaded.
		unLoadCumstomBack();
		BufferObjectManager.getActiveInstance().clear();

		// Rider, motorcycle and background regions all lie on the first game atlas; the finger
		// region lies on the second.
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_RIEDER.mKey)
						.getTexture());
		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_MOTORCYCLE.mKey).getTexture());

		// Tileset textures were created by TMXLoader for the current map. Each one is unloaded,
		// then the list and the map entry are dropped. A map must have loaded, or get returns null
		// here.
		ArrayList<TMXTileSet> tileSets = msTmxTiledMap.get(TILEDMAP.TILEDMAP.mKey)
				.getTMXTileSets();
		for (int i = 0; i < tileSets.size(); i++) {
			_engine.getTextureManager().unloadTexture(
					tileSets.get(i).getTexture());

		}
		tileSets.clear();
		msTmxTiledMap.remove(TILEDMAP.TILEDMAP.mKey);

		_engine.getTextureManager().unloadTexture(
				msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_FINGER.mKey)
						.getTexture());

		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.GAME_MOTORCYCLE.mKey);
		msTextureRegions.remove(TEXTURE.GAME_WHEEL.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PHONE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_HELP.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_RIEDER.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_SPEEDUP_ARROW.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_EXPLOSION.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_FINGER.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE3.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE4.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE5.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE6.mKey);

		/* share */
		unLoadShareTextures();

		/* remove other textures */
		_engine.getTextureManager().unloadTexture(
				msTiledTextureRegions.get(TILEDTURE.GAME_N2O.mKey)
						.getTexture());

		// These keys, and the tiled keys below, lie on the N2O atlas unloaded just above.
		msTextureRegions.remove(TEXTURE.GAME_BARRIER_1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIER_2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BARRIER_3.mKey);

		msTiledTextureRegions.remove(TILEDTURE.GAME_N2O.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_FIRE_EXPLOSION.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_BREAKUP_BTN.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_SPEEDUP_BTN.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_PAUSE_BTN.mKey);

		// Only a hint to the runtime to reclaim the dropped objects.
		System.gc();

	}

	/*
	 * load tmx
	 */
	public void loadTmxTiledMap() {
		final TMXLoader tmxLoader;
		try {
			// Clearing first means a failed load leaves no entry from an earlier level behind.
			msTmxTiledMap.clear();

			// The loader is given the engine's texture manager so it can create and load the
			// textures for each tileset.
			tmxLoader = new TMXLoader(_context, _context.getEngine()
					.getTextureManager(), TextureOptions.DEFAULT);
			// For example, level index 2 with inside index 0 opens "config/tmx/tmxlevel2_1.tmx",
			// because the inside index is shifted by one.
			final TMXTiledMap mTMXTiledMap = tmxLoader.loadFromAsset(_context,
					String.format(TILEDMAP.TILEDMAP.mValue, _context
							.getMGameInfo().getMLevelIndex(), _context
							.getMGameInfo().getMInsideIndex() + 1));

			msTmxTiledMap.put(TILEDMAP.TILEDMAP.mKey, mTMXTiledMap);
		} catch (final TMXLoadException tmxle) {
			Log.e("Resource", tmxle.getMessage());
		}
	}

	/*
	 * 加载背景音乐.
	 */
	public void loadMusic() {
		try {
			// The track is stored before setLooping runs, so a failure in setLooping still leaves
			// it cached. Any exception is only logged.
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory
					.createMusicFromAsset(_engine.getMusicManager(), _context,
							MUSICTURE.BACKGROUD_MUSIC.mValue));

			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	/*
	 * 加载声音.
	 */
	public void loadSound() {
		try {
			// A single try covers every sound, so an exception stops the loading of all the sounds
			// after it. The ones already stored stay available.
			msSound.put(SOUNDTURE.DIE_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.DIE_SOUND.mValue));
			msSound.put(SOUNDTURE.N2O_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.N2O_SOUND.mValue));
			msSound.put(SOUNDTURE.SPEEDED_END_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SPEEDED_END_SOUND.mValue));
			msSound.put(SOUNDTURE.BOMB_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.BOMB_SOUND.mValue));
			msSound.put(SOUNDTURE.BRAKEUP_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.BRAKEUP_SOUND.mValue));
			msSound.put(SOUNDTURE.TURNAROUD_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.TURNAROUD_SOUND.mValue));
			msSound.put(SOUNDTURE.SPEEDED_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SPEEDED_SOUND.mValue));
			msSound.put(SOUNDTURE.SOUND_PASSLEVEL.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_PASSLEVEL.mValue));
			msSound.put(SOUNDTURE.SOUND_BIGEN.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.SOUND_BIGEN.mValue));
			// The start-up sound is set to loop, so it keeps playing until paused.
			msSound.get(SOUNDTURE.SOUND_BIGEN.mKey).setLooping(true);

			msSound.put(SOUNDTURE.CAMERA_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.CAMERA_SOUND.mValue));
			msSound.put(SOUNDTURE.BARRIERBOMB_SOUND.mKey, SoundFactory
					.createSoundFromAsset(_engine.getSoundManager(), _context,
							SOUNDTURE.BARRIERBOMB_SOUND.mValue));

		} catch (Exception e) {
			Log.e("Resource", e.toString());
		}
	}

	public void loadBitMap() {
		try {
			InputStream in = _context.getAssets().open(BITMAP.FACEBOOK.mValue);
			// If the image cannot be decoded, decodeStream returns null and that null is what gets
			// stored.
			msBitmap.put(BITMAP.FACEBOOK.mKey, BitmapFactory.decodeStream(in));
			in.close();

		} catch (IOException e) {
			Log.e("Resource", e.toString());
		}

	}

	/*
	 * 加载字体.
	 */
	public void loadFont() {

		// Set before the createFromAsset calls below, so their font names resolve under "fonts/".
		BaseFontFactory.setAssetBasePath("fonts/");

		// 时间字体.
		Texture mTimesFontTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		// Unlike the other two fonts, this one is built from the bold default typeface rather than
		// from an asset. Each font follows the same steps: a new 512x512 texture, then the map
		// entry, then registration with the font manager, then loading of the texture.
		BaseFont mTimesFont = new BaseFont(mTimesFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true,
				FontConst.TIMES_COLOR, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.TIME_FONT.mKey, mTimesFont);
		_engine.getFontManager().loadFonts(mTimesFont);
		_engine.getTextureManager().loadTextures(mTimesFontTexture);

		// 主菜单开始字体.
		Texture mFontTexturePlay = new Texture(512, 512, TextureOptions.DEFAULT);
		BaseFont mFontPlay = BaseFontFactory.createFromAsset(mFontTexturePlay,
				_context, FontConst.START_FONT_PLAY, 40, true,
				FontConst.START_COLOR_PLAY, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.MAINMENU_PLAY.mKey, mFontPlay);
		_engine.getFontManager().loadFonts(mFontPlay);
		_engine.getTextureManager().loadTextures(mFontTexturePlay);

		// 名称字体.
		Texture mFontTextureName = new Texture(512, 512, TextureOptions.DEFAULT);
		BaseFont mFontName = BaseFontFactory.createFromAsset(mFontTextureName,
				_context, FontConst.GAME_NAME_FONT, 45, true, Color.BLACK,
				CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.MAINMENU_NAME.mKey, mFontName);
		_engine.getFontManager().loadFonts(mFontName);
		_engine.getTextureManager().loadTextures(mFontTextureName);

	}

	/**
	 * 播放音乐.
	 */
	public void playMusic(MUSICTURE pMusicTypr) {
		// Starts only when the track is not already playing, so repeated calls do not restart it.
		// Looping is turned on each time.
		if (msMusic.get(pMusicTypr.mKey) != null) {
			if (msMusic.get(pMusicTypr.mKey).isPlaying() == false) {
				msMusic.get(pMusicTypr.mKey).setLooping(true);
				msMusic.get(pMusicTypr.mKey).play();
			}
		}
	}

	/**
	 * 停止音乐.
	 */
	public void pauseMusic(MUSICTURE pMusicTypr) {
		// Pausing and seeking to 0 makes the next playMusic start from the beginning. Looping is
		// turned off at the same time.
		if (msMusic.get(pMusicTypr.mKey) != null) {
			if (msMusic.get(pMusicTypr.mKey).isPlaying() == true) {
				msMusic.get(pMusicTypr.mKey).setLooping(false);
				msMusic.get(pMusicTypr.mKey).pause();
				msMusic.get(pMusicTypr.mKey).seekTo(0);
			}
		}
	}

	/**
	 * 暂停所有音效.
	 */
	public void pauseAllSounds() {
		// Pauses every sound that loadSound stored.
		Iterator<Map.Entry<Integer, Sound>> iter = msSound.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Sound> entry = iter.next();
			entry.getValue().pause();
		}
	}

	/**
	 * 播放音效.
	 * 
	 * @param pSoundType
	 */
	public void playSound(SOUNDTURE pSoundType) {
		// This is the only audio helper that checks its map for null, so it does nothing after
		// releaseResource. A key that never loaded is skipped the same way.
		if (msSound != null)
			if (msSound.get(pSoundType.mKey) != null)
				msSound.get(pSoundType.mKey).play();
	}

	/**
	 * 停止音效.
	 * 
	 * @param pSoundType
	 */
	public void pauseSound(SOUNDTURE pSoundType) {
		// A key that never loaded is skipped.
		if (msSound.get(pSoundType.mKey) != null)
			msSound.get(pSoundType.mKey).pause();
	}
}
