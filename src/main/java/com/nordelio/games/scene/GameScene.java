/*
 * Runs one level of a side-scrolling motorcycle game on AndEngine with a Box2D physics world. The
 * constructor reads the level indices, loads and scales the TMX map, and publishes the map size
 * through CommonConst. startGame then builds the physics world, walls, HUD, map entities, ground
 * segments and barrier pools, and registers a per-frame handler. That handler and the contact
 * listener only act while isGameOver is false, and setStart clears it once the start dialog or the
 * Ready/Go countdown finishes. Touch, accelerometer and contact callbacks set flags such as
 * isKeyDown, enableSpeedUp and the two wheel-contact flags, and the per-frame handler applies them
 * to the RoleEntity. Leaving the level sets outGameFlg, scrolls the camera back to the origin,
 * then destroys the bodies and hands control back to the activity.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.DynamicDialog;
import com.nordelio.games.common.scene.dialog.ImageDialog;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.common.store.data.LevelEntity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.entity.BackGroundEntity;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.BreakParticle;
import com.nordelio.games.entity.F2FBaseEntity;
import com.nordelio.games.entity.LineSurfaceEntity;
import com.nordelio.games.entity.MotoGameOverDialog;
import com.nordelio.games.entity.MotoTutorial;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.ShareEntity;
import com.nordelio.games.entity.SurfaceEntity;
import com.nordelio.games.framework.R;
import com.nordelio.games.motorcycle.level.DataInfo;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Scene for one level, identified by level, subLevel and insideIndex from the activity's game
 * info; the constructor must run its load steps in the order shown.
 */
public class GameScene extends F2FScene
{
	/********game control*********/
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;
	/**
	 * level, subLevel and insideIndex are filled by LoadExtras and are used to key saved scores,
	 * stars and unlocks; mTutorial is only created when insideIndex is 0.
	 */
	private int level = 0;
	private int subLevel = 0;
	private int insideIndex = 0;
	/**
	 * Multiplier applied to every TMX coordinate and size; loadSceneSize sets it to
	 * CommonConst.RALE_SAMALL_VALUE in each of its branches.
	 */
	private float mTiledMapScale = 1.0f;
	/**
	 * mRoleLayerIndex is used both as the TMX layer whose size defines the map and as the scene
	 * layer that holds the bike, barriers and particles.
	 */
	public int mObsLayerIndex = 2;
	public int mRoleLayerIndex = 2;
	/**
	 * Scene layer that receives the speed-up arrow sprite.
	 */
	public int mSpeedUpPicIndex = 3;

	/*******dynamic dialog*********/
	private ArrayList<DynamicDialog> mDynamicDialog = new ArrayList<DynamicDialog>();

	/******rule**********/
	private ArrayList<SurfaceEntity> mSurfaceList = new ArrayList<SurfaceEntity>();
	//star level
	private int[] mStarLevel = new int[Const.STAR_NUM];
	private ArrayList<Body> lineList = new ArrayList<Body>();
	/**
	 * Fixed pool of ground-segment entities; updateLine frees the ones that scroll off to the left
	 * and reuses them for segments ahead.
	 */
	private ArrayList<LineSurfaceEntity> LineSurfaceList = new ArrayList<LineSurfaceEntity>();
	/**
	 * Size of the ground pool; while all 45 entities are showing a segment, createLineList builds
	 * no more until one is freed.
	 */
	public static int lineSurfaceMaxCount = 45;
	public ArrayList<ShareEntity> shareList = new ArrayList<ShareEntity>();  //share
	/**
	 * Pool of barrier entities made by createBarrierList; entities cycle between showing and
	 * hidden instead of being created per spawn point.
	 */
	public ArrayList<BarriersEntity> barriersList = new ArrayList<BarriersEntity>(); //Barriers
	/**
	 * Barrier spawn points from FIREPOINT objects that are still waiting to be shown;
	 * updateBarrrier removes each point once a pooled entity has shown it.
	 */
	private ArrayList<TilePoint> barriersPointList = new ArrayList<TilePoint>(); //Barriers PointList
	/**
	 * Size of the speed-up arrow, cached in setSpeedUpPic and used to place it beside the rear
	 * wheel.
	 */
	public float arrowWidth = 0;
	public float arrowHeight = 0;

	//------acceleration change
	private float acceleration = 1;
	private float force = 30;
	private float maxSpeed = 20;
	private float pDensity = 2.2f;
	private float pElasticity = 0.2f;
	private float pFrcition = 0.3f;

	/******PhysicsWorld********/
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Exit request that replayGameBbyContext reads once the camera is back at the origin; an empty
	 * string means no exit has been requested.
	 */
	public String outGameFlg = ""; //R:replay  N:next level  B:back to menu
	/**
	 * Time of the start and of the last finger release, in milliseconds.
	 */
	public long touchTime = 0;

	//-------NON animation change
	public BaseAnimatedSprite mN2OSpr = null;
	public BaseAnimatedSprite mSpeedUpSpr = null;
	public BaseAnimatedSprite mSlowDownSpr = null;
	public int mN2OCount = 5;
	/**
	 * Per-frame game logic registered in startGame.
	 */
	public IUpdateHandler updateHandler = null;
	long showTime = 0;
	/**
	 * True for the first game since the help flag was consumed in loadHelpPreferences; it chooses
	 * the image help dialog over the start hint.
	 */
	public boolean isFirstPlayGame = true;
	private boolean isChildSceneClick = true;

	//-----------------back to up
	private boolean mMenuBackToUp = false;
	private boolean isFirstUpdateBack = true;
	private boolean isUpdate = false;

	/******bike*********/
	public boolean isEnableTouch = false;
	private boolean isScaleFromRealSize = false;
	public BackGroundEntity backgroundEntity = null;

	/******time*********/
	long updateTime = 0;
	boolean isFirstClear = true;
	long mElapsedSeconds = 0;
	private Vector2 mImpulse = new Vector2(0f, 0f);

	/****the status of moto********/
	private boolean isDead = false;
	private TMXTiledMap mTMXTiledMap;
	public ParallaxBackground2d parallaxBackground;
	public Rectangle gameOverRect;
	/**
	 * Role layer of the map; its unscaled height is used to flip the y values of the ground
	 * points.
	 */
	private TMXLayer tmxLayer;
	private RoleEntity motorEntiy;
	/**
	 * Moment of the fatal separation, in milliseconds; roleDieMsg waits 2750 ms after it before
	 * showing the dialog.
	 */
	long dieTime = 0;
	/**
	 * Set by checkContact when a fatal contact comes on the last life; separateRider reacts to it
	 * on the next frame.
	 */
	public boolean enableSeparated = false;
	/**
	 * Body of the right-hand wall only; contact between it and any bike body ends the level as a
	 * pass.
	 */
	private Body wallBody;
	/**
	 * Set on the beginning and cleared on the end of a wheel contact with a surface or box body;
	 * accelerating needs at least one of them to be true.
	 */
	public boolean frontWheelContact = true;	//前車輪フラグ
	public boolean behindWheelContact = true;	//後車輪フラグ
	/**
	 * Counts the score additions made while the HUD exists.
	 */
	public int cireValue = 0;
	/**
	 * Last time-bonus multiplier worked out by getTimeScore, never below 1.
	 */
	public int timeValue = 1;
	/**
	 * Set once the bike reaches the finish rectangle; after that, contacts with ground or boxes no
	 * longer cost lives.
	 */
	public boolean isPass = false;
	public boolean isTouchN2O = false;
	public MotoTutorial mTutorial;
	public HudMenu mHudMenu;
	private ChangeableText mTimers; //score
	public BreakParticle mBarrierParticle;
	private ContextMenuScene mContextMenuScene;
	/**
	 * True while a scene touch is held, so a second ACTION_DOWN in the same gesture is ignored.
	 */
	boolean mGrabbed = false;
	private boolean isKeyDown = false;
	private boolean isKeyN2ODown = false;
	private boolean enableSpeedUp = false;
	/**
	 * True once the start sound has played for the current acceleration, so it does not restart
	 * every frame.
	 */
	boolean pIsSpeedUp = false;
	/**
	 * Adds Const.RatetionValue for each left-angled triangle surface in the map.
	 */
	int nCountRatetion = 0;
	/**
	 * Raw star thresholds as text, split in initializeGameInfo.
	 */
	String[] scoreLevels = new String[Const.STAR_NUM];
	/**
	 * Starts true, so the update handler, contacts and touches do nothing until setStart clears
	 * it.
	 */
	public boolean isGameOver = true;
	/**
	 * World x of the bike's centre at spawn, the zero point for the distance shown on the HUD.
	 */
	public float startPX = 0;
	FixtureDef groundFixtureDef;
	/**
	 * Ground polyline points, read from the level's data file in createGround.
	 */
	DataInfo dataInfo = new DataInfo();
	int plastDataIndex = 0;
	BaseAnimatedSprite speedUpPic;

	//-----acceleration sensor
	private float lastSensorY = 0;
	private float sensorY;
	/**
	 * Dead zone for the tilt input: a y reading within plus or minus 1.8 counts as level.
	 */
	float accelerometerDataValue = 1.8f;
	/**
	 * Invisible target that the camera chases when play stops.
	 */
	public Rectangle topRectangle;
	/**
	 * Last help text shown, so showHelpWord does not show the same one twice in a row.
	 */
	public Const.HELP_TYPE lastHelpType = null;

	/**
	 * loadSceneSize must run before loadTmxTiledMap, because the map sizes it publishes are scaled
	 * by mTiledMapScale. loadHelpPreferences must run before startGame, because startGame picks
	 * the dialog from isFirstPlayGame.
	 */
	public GameScene(F2FGameActivity pContext)
	{
		super(5, pContext);
		// Sets the shared star count that initializeGameInfo later uses to size and check the
		// thresholds.
		Const.STAR_NUM = 3;
		this.mN2OCount = Const.N2O_COUNTNUM;
		LoadExtras();
		loadSceneSize();
		loadTmxTiledMap();
		loadHelpPreferences();
		loadScene();
		startGame();
	}

	/**
	 * separate rider
	 */
	public void separateRider() {
		if (enableSeparated && !motorEntiy.isDead) {
			mContext.mResource
					.pauseSound(Resource.SOUNDTURE.TURNAROUD_SOUND);
			playSounds(Resource.SOUNDTURE.DIE_SOUND);
			motorEntiy.roleDie();
			dieTime = System.currentTimeMillis();
		}
	}

	/**
	 * The physics world has to exist first, because the walls, surfaces, role and ground segments
	 * all create bodies in it. createBarrierList comes after initializeTileMap, because the spawn
	 * points are read from the map there.
	 */
	public void startGame() {
		frontWheelContact = true;
		behindWheelContact = true;
		initializePhysicsWorld();
		iniParticle();
		initPhysicsWall(this);  //init side walls
		initializeHudScene();
		initializeTileMap();
		iniTopRectangle();
		setSpeedUpPic(0, 0, this);
		iniTutorial();
		createBarrierList();
		updateHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs on every frame, whether or not the game is over.
				updateGameCpa();
				updateBarrrier();
				// When the game is over, the only work left is the exit sequence.
				if (!isGameOver) {
					/*create and distory line*/
					updateLine();

					/*check the pass situation*/
					if (checkPass()||checkGameOver()) {
						return;
					}

					/*check the gameon situation*/
					checkGameOver();

					// The clock only advances on frames where play is running.
					updateTime();

					/*separated moto*/
					roleDieMsg();

					/*ontouch the controlar*/
					if (motorEntiy != null) {
						motorEntiy.updateChaseShapePostion();
						// 显示箭头
						showSpeedUpPic();
						// 不显示箭头
						disShowSpeedUpPic();
					}

					/*handle the controlar buttons and N2O button*/
					updateTouchEvents();

					/*separate rider*/
					separateRider();

					/*calculate the distense*/
					updateDistance();

					checkSharePoint();
				} else {
					// isUpdate is only set by the exit methods, so a game over on its own leaves
					// the scene showing its dialog.
					if (isUpdate) {
						checkBackToUpScene();
					}
				}
			}
		};

		registerUpdateHandler(updateHandler);
		// A first game shows the image help dialog; later games show the text start hint, and
		// either one leads on to setStart.
		if (isFirstPlayGame) {
			showHelpDialog();
		} else {
			showStartHint();
		}
	}

	@Override
	public void loadScene()
	{
		// Touches reach handleTouchEvent and tilt readings reach handleAccelerometerChangedEvent;
		// destroyBody turns the sensor off again.
		this.setOnSceneTouchListener(this);
		this.enableAccelerometerSensor();
	}

	public void iniParticle()
	{
		// One particle effect, shown at the centre of each barrier the bike hits.
		mBarrierParticle = new BreakParticle(
				this,
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_FIRE_EXPLOSION.mKey),
				this.mRoleLayerIndex);
	}

	public void iniTutorial()
	{
		// Only the first inside level gets a tutorial; elsewhere mTutorial stays null, which other
		// methods use as the test for a tutorial level.
		if (this.insideIndex == 0)
		{
			BaseFont mFontCaption = mContext.commonResource
					.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
			// The order of these texts matches the indices in showHelpWord: 0 speed up, 1 slow
			// down, 2 control, 3 boost.
			String[] pHelpWord = new String[] {
					mContext.getResources().getString(
							R.string.game_tutorial_speed_up),
					mContext.getResources().getString(
							R.string.game_tutorial_slow_down),
					mContext.getResources().getString(
							R.string.game_tutorial_control),
					mContext.getResources().getString(
							R.string.game_tutorial_n2o) };
			mTutorial = new MotoTutorial(mContext, this, pHelpWord,
					mFontCaption);
		}
	}

	public void iniTopRectangle()
	{
		// A 5 by 5 invisible rectangle at the world origin; chasing it moves the camera back to
		// the top left, which checkBackToUpScene waits for.
		topRectangle = new Rectangle(0, 0, 5f, 5f);
		topRectangle.setVisible(false);
		this.getBottomLayer().addEntity(topRectangle);
	}

	public void changeChaseShape(boolean pIsStopGame)
	{
		// true chases the origin rectangle; false chases the bike's chase shape again.
		if (pIsStopGame)
		{
			mContext.getEngine().getCamera().setChaseShape(topRectangle);
		}
		else
		{
			mContext.getEngine().getCamera()
					.setChaseShape(motorEntiy.chaseShape);
		}
	}

	public void loadHelpPreferences()
	{
		// Reads the global flag and clears it, so only the first GameScene made after it was set
		// sees a first game.
		this.isFirstPlayGame = CommonConst.GAME_HELP_SHOW; // 首次游戏
		if (isFirstPlayGame)
			CommonConst.GAME_HELP_SHOW = false;
		this.mContext.setGameInfo();
	}

	public boolean isChildSceneClick()
	{
		return this.isChildSceneClick;
	}

	@Override
	public void setChildSceneClick(boolean isChildSceneClick)
	{
		this.isChildSceneClick = isChildSceneClick;
	}

	@Override
	public void enableHud()
	{
		if (mHudMenu != null && mHudMenu.mHud != null)
		{
			mHudMenu.mHud.setVisible(true);
		}

	}

	@Override
	public void disableHud()
	{
		// Hiding the HUD also pauses all sounds; every dialog opener here goes through it.
		stopSound();
		if (mHudMenu != null && mHudMenu.mHud != null)
		{
			mHudMenu.mHud.setVisible(false);
		}
	}

	public void stopSound()
	{

		mContext.mResource.pauseAllSounds();
	}

	@Override
	public ContextMenuScene getmContextMenuScene()
	{
		return mContextMenuScene;
	}

	@Override
	public void clearContextMenu()
	{
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);

	}

	@Override
	public void showContextMenu()
	{
		disableHud();
		// The menu scene is made on first use and reloaded after that.
		if (mContextMenuScene == null)
		{
			mContextMenuScene = new ContextMenuScene(mContext.getEngine()
					.getCamera(), mContext);
			this.setChildScene(mContextMenuScene, false, true, true);
		}
		else
		{
			mContextMenuScene.loadScene(false);
			this.setChildScene(mContextMenuScene, false, true, true);
		}
	}

	@Override
	public void backToUpMenu()
	{
		// Nothing is torn down here: the flags make the update handler run checkBackToUpScene, and
		// the scene is left once the camera reaches the origin.
		disableHud();
		if (mHudMenu != null)
			mHudMenu.destory();
		this.outGameFlg = "B";
		this.isChildSceneClick = true;
		this.isGameOver = true;

		this.isUpdate = true;
		this.mMenuBackToUp = true;
	}

	public void showStartHint()
	{
		disableHud();
		BaseFont mFontCaption = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		String captionValue = mContext.getResources().getString(
				R.string.str_caption_start);
		String strTitleRules = mContext.getResources().getString(
				R.string.game_title_tips);
		String[] text = new String[] { captionValue };
		Font[] textFont = new Font[] { mFontCaption };
		// The dialog's OK is handled in onTextDialogOKBtn under GAME_START_DIALOG.
		TextDialog dialog = new TextDialog(3, mContext.getEngine().getCamera(),
				strTitleRules, text, mFontCaption, textFont, null, null,
				mContext);
		this.setChildScene(dialog, false, true, true);
		mStatus = ChildSceneStatus.GAME_START_DIALOG;
	}

	@Override
	public void showHelpDialog()
	{
		disableHud();
		// Closing this dialog leads to onImageDialogCancelBtn.
		ImageDialog dialog = new ImageDialog(2, mContext.getEngine()
				.getCamera(), null, 1.0f, mContext);
		this.setChildScene(dialog, false, true, true);
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	public void showRedLight()
	{

	}


	public void playSounds(Resource.SOUNDTURE pSoundType)
	{
		// Sounds are played only while the music setting is on.
		if (CommonConst.GAME_MUSIC_ON)
		{
			mContext.mResource
					.playSound(pSoundType);
		}
	}

	@Override
	public void onTextDialogCancelBtn()
	{
	}

	@Override
	public void onMenuBtn()
	{
		backToUpMenu();
	}

	@Override
	public void onReplayBtn() {
		rePlayGame();
	}

	@Override
	public void onNextLevelBtn() {
		// Passes level plus 1 and insideIndex plus 2 to chkLevelLock; for example level 0 and
		// insideIndex 2 check (1, 4). If that reports a lock, the CPA dialog is shown, and
		// onCPADialogOKBtn may call this method again.
		lastTouchIndex = level + 1;
		lastSubTouchIndex = insideIndex + 2;
		// sub cpa dialog
		if (chkLevelLock(lastTouchIndex, lastSubTouchIndex)) {
			showCPATextDialog(lastTouchIndex, lastSubTouchIndex, this);
		} else {
			setNextLevel();
		}
	}

	public void setNextLevel() {
		// Same exit sequence as rePlayGame, but it first moves the shared inside index forward so
		// that startNextLevel loads the next level.
		this.disableHud();
		this.stopSound();
		this.isChildSceneClick = true;
		this.isGameOver = true;

		this.isUpdate = true;
		this.mMenuBackToUp = true;
		this.outGameFlg = "N";
		// 改变GameIndex
		mContext.getMGameInfo().setMInsideIndex(insideIndex + 1);
	}

	@Override
	public void rePlayGame()
	{
		//--------------check back to up
		this.isChildSceneClick = true;
		this.isGameOver = true;
		disableHud();
		this.stopSound();

		this.isUpdate = true;
		this.mMenuBackToUp = true;
		this.outGameFlg = "R";
	}

	private void checkBackToUpScene()
	{
		// Runs each frame after an exit request. The first frame points the camera at
		// topRectangle, and the teardown waits until the camera's left and top edges are both
		// within 5 units of zero.
		if (this.mMenuBackToUp)
		{
			if (this.isFirstUpdateBack)
			{
				this.changeChaseShape(true);
				this.isFirstUpdateBack = false;
			}
			final float cX = mContext.getEngine().getCamera().getMinX();
			final float cY = mContext.getEngine().getCamera().getMinY();

			// For example, minX 3.2 with minY 0 ends the wait, while minX 40 keeps it going.
			if (cX <= 5 && cY <= 5)
			{
				this.mMenuBackToUp = false;
				this.isUpdate = false;

				this.replayGameBbyContext();
			}
		}

	}

	public void replayGameBbyContext()
	{
		// Bodies are freed and touch areas turned off before the activity gets control. "R" and
		// "N" both call startNextLevel, "B" goes back to sublevel selection, and any other value
		// only tears down.
		disableHud();
		destroyBody();
		this.setTouchAreaBindingEnabled(false);
		if (outGameFlg.equals("R") || outGameFlg.equals("N"))
		{
			mContext.startNextLevel();
		}
		else if (outGameFlg.equals("B"))
		{
			mContext
					.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
			mContext.resetGameScene();
		}
	}

	@Override
	public void onImageDialogCancelBtn()
	{
		this.isChildSceneClick = true;
		this.enableHud();
		// On a first game, a tutorial level starts at once with the speed-up hint; other levels
		// run the Ready/Go countdown, which calls setStart when it ends.
		if (isFirstPlayGame) {
			isFirstPlayGame = false;
			if (mTutorial != null) {
				setStart();
				showHelpWord(Const.HELP_TYPE.HELP_SPEED);
			} else {
				showStartLogo();
			}
		}
	}

	@Override
	public void onTextDialogOKBtn()
	{
		enableHud();
		// The start hint is the only dialog whose OK does anything beyond restoring the HUD.
		switch (this.mStatus)
		{
		case GAME_START_DIALOG:
			// Tutorial levels start at once, with the closing text. isEnableTouch drops the tap
			// that confirmed the dialog.
			if (mTutorial != null) {
				setStart();
				this.isEnableTouch = true;
				showHelpWord(Const.HELP_TYPE.HELP_SPEED);
				showStartLogo();
			} else {
				// Other levels start when the countdown ends, so the next touch is not swallowed.
				this.isEnableTouch = false;
				showStartLogo();
			}
		default:
			break;
		}
		this.isChildSceneClick = true;
	}

	public void setStart()
	{
		// Clearing isGameOver turns on per-frame logic, contacts, touches and tilt; the ready
		// sound stops because play has begun.
		this.isGameOver = false;
		this.touchTime = System.currentTimeMillis();
		playReadySound(false);
	}

	private void LoadExtras()
	{
		try
		{
			// If these reads throw, the error is logged and the indices stay 0.
			this.level = mContext.getMGameInfo().getMLevelIndex(); // 设置LEvel
			this.subLevel = mContext.getMGameInfo().getMSubLevelIndex(); // 设置SubLevel
			this.insideIndex = mContext.getMGameInfo().getMInsideIndex(); // 设置Index

		}
		catch (Exception e)
		{
			Debug.e(e);
		}
	}

	private void loadSceneSize()
	{
		// All branches give the same scale.
		if (isScaleFromRealSize)
		{
			this.mTiledMapScale = CommonConst.RALE_SAMALL_VALUE;
		}
		else
		{

			if (CommonConst.CAMERA_WIDTH > CommonConst.CAMERA_MAX_WIDTH
					&& CommonConst.CAMERA_HEIGHT > CommonConst.CAMERA_MAX_HEIGHT)
			{
				this.mTiledMapScale = CommonConst.RALE_SAMALL_VALUE;
			}
			else
			{
				this.mTiledMapScale = CommonConst.RALE_SAMALL_VALUE;
			}
		}
	}

	private void loadTmxTiledMap()
	{
		// 初始化Map
		mTMXTiledMap = mContext.mResource
				.getTmxTiledMapByKey(Resource.TILEDMAP.TILEDMAP.mKey);
		// Layer 2 of the map sets the level size. The other layers are 0 for the background, 1 for
		// the landscape and 3 for the foreground.
		tmxLayer = mTMXTiledMap.getTMXLayers().get(mRoleLayerIndex);

		// Shared map size values, already scaled; the walls, camera bounds and fall check read
		// them.
		CommonConst.MAP_ARRAY_Y = mTMXTiledMap.getTileRows();
		CommonConst.MAP_ARRAY_X = mTMXTiledMap.getTileColumns();
		CommonConst.MAP_TILE_WIDTH = mTMXTiledMap.getTileWidth()
				* mTiledMapScale;
		CommonConst.MAP_TILE_HEIGHT = mTMXTiledMap.getTileHeight()
				* mTiledMapScale;
		CommonConst.MAP_WIDTH = tmxLayer.getWidth() * mTiledMapScale;
		CommonConst.MAP_HEIGHT = tmxLayer.getHeight() * mTiledMapScale;
	}

	private void initializeTileMap()
	{
		// 设置背景MAP
		setBackgroundLayer();
		// 初始化角色
		initializeGameEntity();
		// 前景MAP
		setForegroundLayer();
	}

	private void setBackgroundLayer()
	{
		// set bg
		if (!PortConst.enableCustomBackGround)
		{
			// A parallax value of 0 keeps the full-screen background still.
			parallaxBackground = new ParallaxBackground2d(0, 0, 0);
			TextureRegion textureRegion = mContext.mResource
					.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
			parallaxBackground
					.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(
							0 * Const.RALE_SAMALL_VALUE, 0, new Sprite(0, 0,
									CommonConst.CAMERA_WIDTH,
									CommonConst.CAMERA_HEIGHT, textureRegion),
							true, false, true));
			parallaxBackground.setParallaxValue(0, 0);
			this.setBackground(parallaxBackground);
		}
		else// sky
		{
			backgroundEntity = new BackGroundEntity(mContext, this,
					mTiledMapScale);
		}
		// 背景
		TMXLayer backgroundLayer = mTMXTiledMap.getTMXLayers().get(0);
		// Scaling from (0, 0) keeps the scaled layer lined up with the scaled object coordinates.
		backgroundLayer.setScale(mTiledMapScale);
		backgroundLayer.setScaleCenter(0, 0);
		this.getBottomLayer().addEntity(backgroundLayer);

		// landscape
		TMXLayer backgroundLayer2 = mTMXTiledMap.getTMXLayers().get(1);
		// The landscape layer is added only when the map has one.
		if (backgroundLayer2 != null)
		{
			backgroundLayer2.setScale(mTiledMapScale);
			backgroundLayer2.setScaleCenter(0, 0);
			this.getBottomLayer().addEntity(backgroundLayer2);
		}
	}

	private void setForegroundLayer()
	{
		// Added to the top layer so the foreground draws over the bike.
		TMXLayer foregroundLayer = mTMXTiledMap.getTMXLayers().get(3);
		foregroundLayer.setScale(mTiledMapScale);
		foregroundLayer.setScaleCenter(0, 0);
		this.getTopLayer().addEntity(foregroundLayer);
	}

	private void initializeGameEntity()
	{
		// 初始化对象
		for (int i = 0; i < mTMXTiledMap.getTMXObjectGroups().size(); i++)
		{
			TMXObjectGroup tmxObjGroup = mTMXTiledMap.getTMXObjectGroups().get(
					i);
			for (int j = 0; j < tmxObjGroup.getTMXObjects().size(); j++)
			{
				TMXObject tmxObj = tmxObjGroup.getTMXObjects().get(j);
				String objName = tmxObj.getName();
				String objType = tmxObj.getType();
				if (objName.equals(Const.NAME.ROLE))
				{
					initializeRole(tmxObj, mRoleLayerIndex);
				}
				else if (objName.equals(Const.NAME.SURFACE))
				{
					initializeSurface(tmxObj);
				}
				else if (objName.equals(Const.NAME.GAMEINFO))
				{
					initializeGameInfo(tmxObj);
				}
				else if (objName.equals(Const.NAME.DYNAMIC_DIALOG))
				{
					try
					{
						// The object's type gives the dialog kind; a type that is not numeric
						// skips the object without an error.
						objType = tmxObj.getType();
						int dType = Integer.parseInt(objType);
						float dX = tmxObj.getX() * mTiledMapScale;
						float dY = tmxObj.getY() * mTiledMapScale;
						float dWidth = tmxObj.getWidth() * mTiledMapScale;
						float dHeight = tmxObj.getHeight() * mTiledMapScale;
						DynamicDialog dd = new DynamicDialog(
							dType, dX, dY, dWidth, dHeight);
						this.mDynamicDialog.add(dd);
					}
					catch (Exception e)
					{
					}
				}
				else if (objName.equals(Const.NAME.SHAREPOINT))
				{
					float dX = tmxObj.getX() * mTiledMapScale;
					float dY = tmxObj.getY() * mTiledMapScale;
					float dWidth = tmxObj.getWidth() * mTiledMapScale;
					float dHeight = tmxObj.getHeight() * mTiledMapScale;
					this.shareList.add(new ShareEntity(this, dX, dY, dWidth,
							dHeight));
				}
				else if (objName.equals(Const.NAME.FIREPOINT))
				{
					// The type chooses the barrier pool, 1 to 3, that will serve this point; spawn
					// points carry a score of 0.
					objType = tmxObj.getType();
					int dType = Integer.parseInt(objType);
					float dX = tmxObj.getX() * mTiledMapScale;
					float dY = tmxObj.getY() * mTiledMapScale;
					float dWidth = tmxObj.getWidth() * mTiledMapScale;
					float dHeight = tmxObj.getHeight() * mTiledMapScale;
					this.barriersPointList.add(new TilePoint(dX, dY, dWidth, dHeight, dType, 0));
				}
			}
		}
		// Parses the thresholds again from scoreLevels, which initializeGameInfo already filled
		// when the map has a GAMEINFO object.
		if (scoreLevels != null && scoreLevels.length == Const.STAR_NUM)
			for (int k = 0; k < Const.STAR_NUM; k++)
			{
				this.mStarLevel[k] = Integer.parseInt(scoreLevels[k]);
			}


		// Surface physics is built only after the ROLE object may have replaced pElasticity and
		// pFrcition.
		int nCount = mSurfaceList.size();
		for (int i = 0; i < nCount; i++)
		{
			mSurfaceList.get(i).createSurface(pElasticity, pFrcition);
		}
		createGround(this);
	}

	public void createBarrierList()
	{
		// Without spawn points no barrier pool is built.
		if(barriersPointList.size()>0)
		{
			// Const.ToolsCount[i] gives the size of the pool for barrier type i plus 1.
			for(int i=0;i<Const.ToolsCount.length;i++)
			{
				iniToolsByType(Const.ToolsCount[i],i);
			}
		}
	}

	public void iniToolsByType(int pCount,int pType)
	{
		int mType = 0;
		TextureRegion pRegion = null;
		// Pool index 0, 1 or 2 maps to barrier type 1, 2 or 3 and its texture; any other index has
		// no texture and adds nothing.
		if(pType==0)
		{
			mType = 1;
			pRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BARRIER_1.mKey);
		}else if(pType==1)
		{
			mType = 2;
			pRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BARRIER_2.mKey);
		}else if(pType==2)
		{
			mType = 3;
			pRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BARRIER_3.mKey);
		}
		if(pRegion!=null)
		{
			for(int i=0;i<pCount;i++)
			{
				this.barriersList.add(new BarriersEntity(mContext,this,this.mRoleLayerIndex,pRegion,mType));
			}
		}
	}

	public void updateBarrrier()
	{
		// First pass: hidden entities are skipped, entities that have scrolled off the left edge
		// are hidden, and the ones still showing are tested against the bike.
		for (int i = 0; i < barriersList.size(); i++) {
			BarriersEntity tmpEntity = barriersList.get(i);
			if (tmpEntity.mStatus != F2FBaseEntity.OBJECT_STATUS.DISAPPEAR) {
				if (this.isOutScreen(tmpEntity.mToolSpr)) {
					tmpEntity.setReadyDisappear();
				}
			}
			if (tmpEntity.mStatus == F2FBaseEntity.OBJECT_STATUS.READY_DISAPPEAR) {
				tmpEntity.disappearTools();
			} else if (tmpEntity.mStatus == F2FBaseEntity.OBJECT_STATUS.SHOWING) {
				checkTools(tmpEntity);
			}
		}

		//then check need show
		float cameraMinX = mContext.getEngine().getCamera().getMinX();
		for (int i = 0; i < barriersPointList.size(); i++) {
			if (!barriersPointList.get(i).isShow) {
				if (this.showBarriers(barriersPointList.get(i).x, barriersPointList.get(i).y, barriersPointList.get(i).score,
						barriersPointList.get(i).width, barriersPointList.get(i).height, barriersPointList.get(i).mType,cameraMinX)) {
					barriersPointList.get(i).isShow = true;
				}
			}
		}

		//remove showed barries
		for (int i = barriersPointList.size() - 1; i >= 0; i--) {
			if(this.barriersPointList.get(i).isShow)
			{
				this.barriersPointList.remove(i);
			}
		}
	}

	public boolean showBarriers(float pX, float pY, int pScore, float pWidth, float pHeight, int pType,float cameraMinX)
	{
		boolean result = false;
		// Uses the first hidden pooled entity of the matching type. A point is shown only when it
		// lies ahead of the bike and left of 1.8 camera widths past the camera's left edge; with
		// an 800 wide camera and minX 1000, pX must be under 2440. If nothing qualifies, the point
		// stays waiting.
		for(int i=0;i<this.barriersList.size();i++)
		{
			BarriersEntity tmpEntity = this.barriersList.get(i);
			if(tmpEntity.mStatus == F2FBaseEntity.OBJECT_STATUS.DISAPPEAR)
			{
				if(tmpEntity.mType == pType)
				{
					if(motorEntiy.mMotorcycle.getX()<pX&&pX<CommonConst.CAMERA_WIDTH*1.8f+cameraMinX)
					{
						tmpEntity.showTools(pX, pY, pWidth, pHeight, pScore);
						result = true;
						break;
					}

				}


			}
		}

		return result;
	}

	public boolean isOutScreen(BaseRectangle pSpr)
	{
		float cameraMinX = mContext.getEngine().getCamera().getMinX();
		// Counts as off screen once the right edge plus a 10 unit margin is left of the camera;
		// for example x 900 and width 60 give 970, which is off screen when minX is 1000.
		float xValue = pSpr.getX() + pSpr.getWidth() + 10f;
		if(xValue<cameraMinX)
		{
			return true;
		}
		return false;
	}

	// 检查道具
	public void checkTools(final BarriersEntity pTmpEntity) {
		// The centre is taken before the entity disappears, so the explosion shows where the
		// barrier was.
		if (!motorEntiy.isDead) {
			if (this.chkCollidesWithRole(pTmpEntity.mToolSpr,
					16 * CommonConst.RALE_SAMALL_VALUE)) {
				float pX = pTmpEntity.mToolSpr.getX() + pTmpEntity.mToolSpr.getWidth() * 0.5f;
				float pY = pTmpEntity.mToolSpr.getY() + pTmpEntity.mToolSpr.getHeight() * 0.5f;
				pTmpEntity.collisionTools();
				pTmpEntity.disappearTools();
				this.playSounds(Resource.SOUNDTURE.BARRIERBOMB_SOUND);
				this.mBarrierParticle.showPariticle(pX, pY);
			}
		}
	}

	/**
	 * 碰撞检测 Role
	 * @param pSencondShape 图形1
	 * @param pDistance 调整宽度距离
	 * @return
	 */
	public boolean chkCollidesWithRole(Shape pSencondShape, float pDistance) {
		// True when any of the four bike parts both overlaps the shape and passes the tighter
		// centre-distance test of checkCollides.
		return (pSencondShape.collidesWith(motorEntiy.mMotorcycle)
				&& checkCollides(motorEntiy.mMotorcycle, pSencondShape,
						pDistance) ||

				pSencondShape.collidesWith(motorEntiy.mWheel1)
				&& checkCollides(motorEntiy.mWheel1, pSencondShape, pDistance)

				|| pSencondShape.collidesWith(motorEntiy.mWheel2)
				&& checkCollides(motorEntiy.mWheel2, pSencondShape, pDistance) ||

				pSencondShape.collidesWith(motorEntiy.rider)
				&& checkCollides(motorEntiy.rider, pSencondShape, pDistance));

	}

	public void checkSharePoint()
	{

		// Share points are checked only when capture is enabled. At most one share is opened per
		// frame, and the HUD is hidden while it shows.
		if (Utils.checkEnableCapture())
		{
			BaseRectangle roleSpr = motorEntiy.mMotorcycle;
			for (int i = 0; i < shareList.size(); i++)
			{
				if (roleSpr != null && !shareList.get(i).isShare)
				{
					if (shareList.get(i).shareRect.collidesWith(roleSpr)
							&& checkCollides(roleSpr, shareList.get(i).shareRect,
									15 * CommonConst.RALE_SAMALL_VALUE))
					{
						disableHud();
						this.playSounds(Resource.SOUNDTURE.CAMERA_SOUND);
						shareList.get(i).showShareEntity(this,
								mContext.getEngine().getCamera(), mContext, 4);
						return;
					}
				}

			}
		}
		else
		{
			return;
		}

	}

	public void updateTime()
	{
		// The first call starts the clock at the current time.
		if (isFirstClear)
		{
			updateTime = System.currentTimeMillis();
			isFirstClear = false;
		}
		if (updateTime > 0)
		{
			// mElapsedSeconds grows by one each time a check finds more than 1000 ms since the last
			// count. The timestamp restarts at the check, not at the boundary.
			if (System.currentTimeMillis() - updateTime > 1000)
			{
				updateTime = System.currentTimeMillis();
				mElapsedSeconds = mElapsedSeconds + 1;
			}

		}
	}

	private void initializePhysicsWorld()
	{
		// The steps-per-second value is also used for the velocity and position iterations.
		// Gravity points along positive y, which is down on screen, and sleeping is off.
		int stepSecond = Const.StepsPerSecond;
		mPhysicsWorld = new FixedStepPhysicsWorld(stepSecond,
				this.mImpulse.set(0, SensorManager.GRAVITY_EARTH), false,
				stepSecond, stepSecond);
		// Registered as an update handler so the world steps along with the scene.
		this.registerUpdateHandler(mPhysicsWorld);

		mPhysicsWorld.setContactListener(new ContactListener()
		{
			@Override
			public void beginContact(final Contact contact)
			{
				// Contacts are ignored before the start and after the game ends.
				if (!isGameOver)
				{
					checkContact(contact);
					checkLoadSurface(contact);
				}
			}

			@Override
			public void endContact(final Contact contact)
			{
				if (!isGameOver)
				{
					checkUnLoadSurface(contact);
				}
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold)
			{
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse)
			{
			}
		});

	}

	public void roleDieMsg()
	{
		// Fires once, 2750 ms after separateRider recorded the death, and opens the failure
		// dialog.
		if (!isDead && motorEntiy != null && motorEntiy.isDead
				&& dieTime != 0)
		{
			if (System.currentTimeMillis() - dieTime > 2750)
			{
				this.isDead = true;
				showGameoverDialog(false);
			}
		}
	}

	public void checkContact(Contact contact)
	{
		// Bodies are told apart by String user data: "5" marks ground surfaces and "4" marks
		// boxes. Body "0" touching either costs a life, and "2" and "3" are the wheels tracked in
		// checkLoadSurface.
		if (contact == null)
		{
			return;
		}
		if (contact.getFixtureA() == null || contact.getFixtureB() == null)
		{
			return;
		}
		final Body body1 = contact.getFixtureA().getBody();
		final Body body2 = contact.getFixtureB().getBody();
		if (body1 == null || body2 == null)
		{
			return;
		}
		if (!isPass && !motorEntiy.isDead)
		{
			if (checkSurfaceBody(body1, body2, "0"))
			{
				// On the last life the death is only flagged and happens in the next frame's
				// separateRider. Otherwise a life is used, for example lifeNum 3 becomes 2, and
				// isDead is set, which also skips the box and wall checks below for this contact.
				if (motorEntiy.lifeNum <= 1)
				{
					this.enableSeparated = true;
					return;
				}
				else
				{
					motorEntiy.lifeNum--;
					motorEntiy.isDead = true;
					motorEntiy.setRoleLifeUp();
				}
			}
		}
		if (!isPass && !motorEntiy.isDead)
		{
			if (checkBoxBody(body1, body2, "0"))
			{
				if (motorEntiy.lifeNum <= 1)
				{
					this.enableSeparated = true;
					return;
				}
				else
				{
					motorEntiy.lifeNum--;
					motorEntiy.isDead = true;
					motorEntiy.setRoleLifeUp();
				}
			}
		}
		else if (motorEntiy.isDead)
		{
			if (checkBoxBody(body1, body2, "0"))
			{

			}
		}
		// Contact between the right wall and any of the four bike bodies ends the level as a pass;
		// the left wall body is not stored, so touching it ends nothing.
		if (!motorEntiy.isDead
				&& (checkBodyCollide(body1, body2, wallBody, motorEntiy.roleBody)
						|| checkBodyCollide(body1, body2, wallBody,
								motorEntiy.mMotoBody)
						|| checkBodyCollide(body1, body2, wallBody,
								motorEntiy.mWheelBody1) || checkBodyCollide(
						body1, body2, wallBody, motorEntiy.mWheelBody2))) {
			showGameoverDialog(true);
		}
	}

	private boolean checkBodyCollide(Body body1, Body body2,
									 Body targetBody1, Body targetBody2) {
		// Matches the pair of bodies in either order.
		if (body1.equals(targetBody1) && body2.equals(targetBody2))
			return true;
		else if (body2.equals(targetBody1) && body1.equals(targetBody2))
			return true;
		return false;
	}

	public void checkLoadSurface(Contact contact)
	{
		if (contact == null)
		{
			return;
		}
		if (contact.getFixtureA() == null || contact.getFixtureB() == null)
		{
			return;
		}
		final Body body1 = contact.getFixtureA().getBody();
		final Body body2 = contact.getFixtureB().getBody();
		if (body1 == null || body2 == null)
		{
			return;
		}
		if (this.motorEntiy != null)
		{
			// A front wheel on a surface or box counts as on the ground.
			if (checkSurfaceBody(body1, body2, "2")
					|| checkBoxBody(body1, body2, "2"))
			{
				frontWheelContact = true;
			}

			if (this.motorEntiy != null)
			{
				if (checkSurfaceBody(body1, body2, "3")
						|| checkBoxBody(body1, body2, "3"))
				{
					behindWheelContact = true;
				}
			}
		}
	}

	public void checkUnLoadSurface(Contact contact)
	{
		if (contact == null)
		{
			return;
		}
		if (contact.getFixtureA() == null || contact.getFixtureB() == null)
		{
			return;
		}
		final Body body1 = contact.getFixtureA().getBody();
		final Body body2 = contact.getFixtureB().getBody();
		if (body1 == null || body2 == null)
		{
			return;
		}
		if (this.motorEntiy != null)
		{
			// A wheel leaving any surface or box clears its flag, even while it still touches
			// another one.
			if (checkSurfaceBody(body1, body2, "2")
					|| checkBoxBody(body1, body2, "2"))
			{
				frontWheelContact = false;
			}

			if (this.motorEntiy != null)
			{
				if (checkSurfaceBody(body1, body2, "3")
						|| checkBoxBody(body1, body2, "3"))
				{
					behindWheelContact = false;
				}
			}
		}
	}

	/**
	 * set the rotation score
	 * @param pScore
	 */
	public void setScoreByRotation(int pScore) {
		// Zero or negative scores are ignored. mScore grows even without a HUD, but cireValue and
		// the shown score change only when the HUD exists.
		if (pScore > 0) {
			playSounds(Resource.SOUNDTURE.TURNAROUD_SOUND);
			this.mScore = mScore + pScore;
			if (mHudMenu != null) {
				this.cireValue++;
				mHudMenu.setScore(mScore);
			}
			createTextAddScore(
					"+" + String.valueOf(pScore),
					motorEntiy.mMotorcycle.getX()
					+ motorEntiy.mMotorcycle.getWidth()
					/ 2,
					motorEntiy.mMotorcycle.getY()
					+ motorEntiy.mMotorcycle.getHeight()
					/ 2);
		}
	}

	/**
	 * show the added score text, moving from the screen center to the score label
	 * @param pPoint
	 * @param pX
	 * @param pY
	 */
	private void createTextAddScore(String pPoint, float pX, float pY) {
		// Uses the single reused mTimers, starting at the camera centre; the bike position passed
		// in does not affect where it appears.
		float cX = mContext.getEngine().getCamera().getMinX();
		float cY = mContext.getEngine().getCamera().getMinY();

		// 相机大小
		float cWidth = mContext.getEngine().getCamera().getWidth();
		float cHeight = mContext.getEngine().getCamera().getHeight();

		float cSWidth = cWidth / 2;
		float cSHeight = cHeight / 2;

		float initX = cX + cSWidth;
		float initY = cY + cSHeight;

		// The text was created as "00000", so it has room for five characters, such as "+" and
		// four digits.
		this.mTimers.setText(pPoint);
		this.mTimers.setVisible(true);
		this.mTimers.setPosition(initX, initY);
		// Stops any earlier animation, so a new score restarts the flight instead of overlapping
		// it.
		this.mTimers.clearShapeModifiers();

		// HUD positions are relative to the screen while mTimers sits in the world, so the
		// camera's offset is added to reach the score label.
		float toPX = mContext.getEngine().getCamera().getMinX()
				+ mHudMenu.scoreText.getX();
		float toPY = mContext.getEngine().getCamera().getMinY()
				+ mHudMenu.scoreText.getY() + mHudMenu.scoreText.getHeight()
				+ 2 * CommonConst.RALE_SAMALL_VALUE;

		// For 0.8 s the text moves to just under the score label, fades from 1 to 0.05 and grows
		// from 0.5 to 0.8, then hides.
		mTimers.addShapeModifier(new ParallelShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						mTimers.setVisible(false);
					}
				}, new MoveModifier(0.8f, initX, toPX, initY, toPY),
				new AlphaModifier(0.8f, 1.0f, 0.05f), new ScaleModifier(0.8f,
						0.5f, 0.8f)));
	}

	public boolean checkPass()
	{
		boolean result = false;
		if (!isGameOver && !this.isPass)
		{
			if ((motorEntiy != null && motorEntiy.mMotorcycle != null && gameOverRect != null))
			{
				// The pass triggers when the right edge of the bike sprite reaches the left edge
				// of the finish rectangle, and only once per level.
				if (motorEntiy.mMotorcycle.getX()
						+ motorEntiy.mMotorcycle.getWidth() >= gameOverRect
						.getX())
				{
					this.isPass = true;
					this.playSounds(Resource.SOUNDTURE.SOUND_PASSLEVEL);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * check game resul
	 * @return true gameover / no gameover
	 */
	public boolean checkGameOver() {
		boolean retValue = false ;
		if (!isGameOver) {
			if (motorEntiy != null && motorEntiy.mMotorcycle != null) {
				// A fall is detected when the bottom of the bike sprite reaches the scaled map
				// height; for example, y 590 with height 50 against a map height of 640 ends the
				// game as a failure.
				if (motorEntiy.mMotorcycle.getY()+motorEntiy.mMotorcycle.getHeight()>=CommonConst.MAP_HEIGHT){
					showGameoverDialog(false);
					retValue = true;
				}
			}
		}
		return retValue;
	}

	/**
	 * 判断碰撞体是地面
	 * @param body1 碰撞板块1
	 * @param body2 碰撞板块2
	 * @param pBodyType 碰撞板块类型
	 * @return
	 */
	private boolean checkSurfaceBody(Body body1, Body body2, String pBodyType) {
		// Both bodies need String user data; exactly one must be "5" and the other pBodyType, in
		// either order.
		return (body1.getUserData() != null
				&& body2.getUserData() != null
				&& (((String) body1.getUserData())
						.equals("5")
						&& ((String) body2.getUserData())
								.equals(pBodyType) || ((String) body1
						.getUserData()).equals(pBodyType)
						&& ((String) body2.getUserData()).equals("5")));
	}

	/**
	 * 判断碰撞体是box
	 * @param body1 碰撞板块1
	 * @param body2 碰撞板块2
	 * @param pBodyType 碰撞板块类型
	 * @return
	 */
	private boolean checkBoxBody(Body body1, Body body2, String pBodyType) {
		// Same test as checkSurfaceBody, with "4" for boxes.
		return (body1.getUserData() != null
				&& body2.getUserData() != null
				&& (((String) body1.getUserData())
						.equals("4")
						&& ((String) body2.getUserData())
								.equals(pBodyType) || ((String) body1
						.getUserData()).equals(pBodyType)
						&& ((String) body2.getUserData()).equals("4")));
	}

	private void initPhysicsWall(Scene pScene)
	{
		// Two static walls 2 units wide and as tall as the map, at x -5 and MAP_WIDTH plus 5; a
		// 3200 wide map puts the right wall at 3205. The rectangles only give the body shapes and
		// are never added to the scene.
		float width = CommonConst.MAP_WIDTH + 10;
		float height = CommonConst.MAP_HEIGHT;

		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(5.0f,
				0.0f, 0.0f);
		final Rectangle left = new Rectangle(-5, 0, 2, height);
		final Rectangle right = new Rectangle(width - 5, 0, 2, height);

		PhysicsFactory.createBoxBody(mPhysicsWorld, left,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		left.setAlpha(0);

		wallBody = PhysicsFactory.createBoxBody(mPhysicsWorld, right,
				BodyDef.BodyType.StaticBody, wallFixtureDef);
		right.setAlpha(0);

	}

	private void initializeHudScene()
	{
		BaseFont fontHud = mContext.mResource
				.getBaseFontByKey(Resource.FONT.TIME_FONT.mKey);
		mHudMenu = new HudMenu(mContext, fontHud, this, 0, 0);
		// The HUD's own life and pause are turned off; createN2OInfo adds a pause button of its
		// own.
		mHudMenu.mEnableLife = false;
		mHudMenu.mEnablePause = false;
		mHudMenu.createHud();
		mHudMenu.distanceText.setText(String.valueOf(0) + "m", true); // distance
		mHudMenu.mLevelLabel.setPosition(mHudMenu.mLevelLabel.getX(),
				mHudMenu.mLevelLabel.getY() + 3 * CommonConst.RALE_SAMALL_VALUE);
		// Floating text for score additions, used by createTextAddScore.
		mTimers = new ChangeableText(0, 0,
				mContext.mResource
						.getBaseFontByKey(Resource.FONT.MAINMENU_PLAY.mKey),
				"00000");
		mTimers.setVisible(false);
		this.getTopLayer().addEntity(mTimers);

		// n2o create
		createN2OInfo();
	}

	public void createN2OInfo()
	{
		//--------------game pause
		BaseAnimatedSprite pauseBtn = new BaseAnimatedSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_PAUSE_BTN.mKey),
				false)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// The pause button works only while no child scene is open; pressing shows frame 1
				// and releasing opens the context menu.
				if (!GameScene.this.hasChildScene())
				{
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
					{
						this.setCurrentTileIndex(0);
						showContextMenu();

					}
					else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
					{
						this.setCurrentTileIndex(1);
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				} else
				{
					return false;
				}
			}
		};
		// The pause button is centred at the bottom, the accelerate button near the bottom right,
		// the brake button on the left, and the boost button above accelerate.
		pauseBtn.setPosition((CommonConst.CAMERA_WIDTH - pauseBtn.getWidth()) * 0.5f,
				CommonConst.CAMERA_HEIGHT - pauseBtn.getHeight() - 7);
		this.mHudMenu.mHud.registerTouchArea(pauseBtn);
		this.mHudMenu.mHud.getTopLayer().addEntity(pauseBtn);

		// --------- 加速按钮
		mSpeedUpSpr = new BaseAnimatedSprite(0, 0, 1f, mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_SPEEDUP_BTN.mKey),
				false);
		mSpeedUpSpr.setPosition(CommonConst.CAMERA_WIDTH
				- mSpeedUpSpr.getWidth() - 60, CommonConst.CAMERA_HEIGHT
				- mSpeedUpSpr.getHeight() - 7);
		// The accelerate and brake sprites are not touch areas; they only show the state that
		// updateTouchEvents works out from scene touches.
		this.mHudMenu.mHud.getTopLayer().addEntity(mSpeedUpSpr);

		// --------减速按钮

		mSlowDownSpr = new BaseAnimatedSprite(0, 0, 1f, mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_BREAKUP_BTN.mKey),
				false);
		mSlowDownSpr.setPosition(45, mSpeedUpSpr.getY()
				+ (mSpeedUpSpr.getHeight() - mSlowDownSpr.getHeight()) * 0.5f);
		this.mHudMenu.mHud.getTopLayer().addEntity(mSlowDownSpr);

		// ---------N2O按钮
		mN2OSpr = new BaseAnimatedSprite(0, 0, 1.2f, mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_N2O.mKey), false)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Pressing and dragging over the button both try to spend a boost; releasing stops
				// the held-button retry in updateTouchEvents.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
				{
					return updateN2OCount();
				}
				else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
				{

					isKeyN2ODown = false;
					updateN2OSpr(mN2OCount, false);

				} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
				{
					updateN2OCount();
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};

		this.updateN2OSpr(mN2OCount, false);
		mN2OSpr.setPosition(CommonConst.CAMERA_WIDTH - mN2OSpr.getWidth() - 30,
				mSpeedUpSpr.getY() - mN2OSpr.getHeight() - 25);
		this.mHudMenu.mHud.getTopLayer().addEntity(mN2OSpr);
		this.mHudMenu.mHud.registerTouchArea(mN2OSpr);
	}

	public boolean updateN2OCount() {
		// A boost needs play to be running, a live bike, at least one charge and no boost already
		// active. For example, a count of 5 becomes 4 and the button shows its pressed frame.
		if (!isGameOver && motorEntiy != null && !motorEntiy.isDead) {
			if (mN2OCount >= 1 && !motorEntiy.isN2OUse) {
				isKeyN2ODown = true;
				mN2OCount--;
				this.updateN2OSpr(mN2OCount, true);

				mContext.mResource
						.pauseSound(Resource.SOUNDTURE.SPEEDED_END_SOUND);
				playSounds(Resource.SOUNDTURE.N2O_SOUND);
				motorEntiy.setN2OSpeedUp(true);
				// Returning true consumes the touch; a failed try just redraws the idle frame and
				// returns false.
				return true;
			}
		}
		this.updateN2OSpr(mN2OCount, false);

		return false;
	}

	/**
	 * N2进度更新
	 * 
	 * @param pN2OCount
	 * @param pIsKeyDown
	 */
	public void updateN2OSpr(int pN2OCount, boolean pIsKeyDown) {
		// Each remaining count from 0 to 5 has its own pressed and idle frame; counts outside that
		// range leave the frame as it is.
		switch (pN2OCount) {
		case 0:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(18);
			} else {
				this.mN2OSpr.setCurrentTileIndex(19);
			}
			break;
		case 1:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(17);
			} else {
				this.mN2OSpr.setCurrentTileIndex(16);
			}
			break;
		case 2:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(13);
			} else {
				this.mN2OSpr.setCurrentTileIndex(12);
			}
			break;
		case 3:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(9);
			} else {
				this.mN2OSpr.setCurrentTileIndex(8);
			}
			break;
		case 4:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(5);
			} else {
				this.mN2OSpr.setCurrentTileIndex(4);
			}
			break;
		case 5:
			if (pIsKeyDown) {
				this.mN2OSpr.setCurrentTileIndex(1);
			} else {
				this.mN2OSpr.setCurrentTileIndex(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
		// The index only advances at the bottom of the loop; a break ends the whole batch.
		for (int i = 0; i < touchEvents.size();) {
			if (isGameOver)
				break;
			if (isEnableTouch) {
				isEnableTouch = false;
				break;
			}
			if (touchEvents.get(i).getAction() == MotionEvent.ACTION_DOWN) {
				if (!mGrabbed) {
					mGrabbed = true;
					boolean isSpeedUp;
					// A press right of the rider means accelerate and a press left of it means
					// brake, both in scene coordinates.
					if (touchEvents.get(i).getX() > motorEntiy.rider.getX()) {
						isSpeedUp = true;
					} else {
						isSpeedUp = false;
					}
					isKeyDown = true;
					enableSpeedUp = isSpeedUp;
					// Accelerating on the ground does nothing here; updateTouchEvents applies it
					// each frame.
					if (isSpeedUp && !motorEntiy.isDead
							&& (behindWheelContact || frontWheelContact)) {
					} else {
						if (!isSpeedUp && !motorEntiy.isDead) {
							mContext.mResource
									.pauseSound(Resource.SOUNDTURE.SPEEDED_END_SOUND);
							// The brake sound plays only when a wheel is on the ground and both
							// motors are turning.
							if (behindWheelContact || frontWheelContact) {
								if (motorEntiy.mMotoBody != null
										&& motorEntiy.mMotor1 != null
										&& motorEntiy.mMotor2 != null) {
									if (motorEntiy.mMotor1.getMotorSpeed() != 0f
											&& motorEntiy.mMotor2
													.getMotorSpeed() != 0f) {
										playSounds(Resource.SOUNDTURE.BRAKEUP_SOUND);
									}
								}
							}
						}
					}
				}
			} else if (touchEvents.get(i).getAction() == MotionEvent.ACTION_UP) {
				// Releasing always clears the held state; the bike slows down only if a press was
				// being held.
				if (mGrabbed) {
					isKeyDown = false;
					this.touchTime = System.currentTimeMillis();
					enableSpeedUp = false;
					mGrabbed = false;
					if (motorEntiy != null) {
						motorEntiy.setSpeededDown();
					}
				}
				isKeyDown = false;
				mGrabbed = false;
				this.isKeyN2ODown = false;
			} else if (touchEvents.get(i).getAction() == MotionEvent.ACTION_MOVE) {
				if (!mGrabbed) {
					mGrabbed = true;
				}
				// Dragging re-reads the direction, so sliding across the rider switches between
				// accelerating and braking without lifting the finger.
				boolean isSpeedUp = touchEvents.get(i).getX() > motorEntiy.rider
						.getX();
				this.enableSpeedUp = isSpeedUp;
				isKeyDown = true;
				isKeyN2ODown = false;
			}
			i++;
		}
	}

	public void updateTouchEvents() {
		if (isKeyDown) {
			if (motorEntiy != null) {
				// Braking turns off the motor drive. The brake button grows and the brake sound
				// plays on every frame while motor 1's joint speed is above 1.5 either way.
				if ((!enableSpeedUp && !motorEntiy.isDead)) {
					motorEntiy.setSpeededUp(enableSpeedUp);
					this.mSpeedUpSpr.setScale(1f);
					this.mSpeedUpSpr.setCurrentTileIndex(0);
					mContext.mResource
							.pauseSound(Resource.SOUNDTURE.SPEEDED_END_SOUND);
					if (motorEntiy.mMotor1.getJointSpeed() > 1.5f
							|| motorEntiy.mMotor1.getJointSpeed() < -1.5f) {
						mSlowDownSpr.setScale(1.5f);
						playSounds(Resource.SOUNDTURE.BRAKEUP_SOUND);
					}
				} else if (enableSpeedUp && !motorEntiy.isDead) {
					this.mSpeedUpSpr.setScale(1.5f);
					this.mSpeedUpSpr.setCurrentTileIndex(1);

					// reset brake button
					this.mSlowDownSpr.setScale(1.0f);
					this.mSlowDownSpr.setCurrentTileIndex(0);
					// Acceleration is only applied with a wheel on the ground; in the air the bike
					// is slowed instead.
					if (behindWheelContact || frontWheelContact) {
						if (!pIsSpeedUp) {
							pIsSpeedUp = true;
							this.playSounds(Resource.SOUNDTURE.SOUND_BIGEN);
						}
						motorEntiy.setSpeededUp(enableSpeedUp);
					} else {
						if (motorEntiy != null) {
							motorEntiy.setSpeededDown();
							updateBtnStatus(1.0f);
						}
					}
				}
			} else {
				pIsSpeedUp = false;
				updateBtnStatus(1.0f);
			}
		} else {
			pIsSpeedUp = false;
			updateBtnStatus(1.0f);
			mContext.mResource.pauseSound(Resource.SOUNDTURE.SOUND_BIGEN);
		}

		// While the boost button is held, each frame tries another charge, so a held finger spends
		// the next boost once the current one ends.
		if (isKeyN2ODown) {
			if (!motorEntiy.isN2OUse)
				updateN2OCount();

		}
	}

	public void updateBtnStatus(float pBtnScale)
	{
		this.mSpeedUpSpr.setScale(pBtnScale);
		this.mSpeedUpSpr.setCurrentTileIndex(0);
		// reset brake button
		this.mSlowDownSpr.setScale(pBtnScale);
		this.mSlowDownSpr.setCurrentTileIndex(0);
	}

	/**
	 * init moto scene
	 * @param pTmxObj
	 * @param pLayerIndex
	 */
	public void initializeRole(final TMXObject pTmxObj, final int pLayerIndex) {
		// Properties are copied into a map first; a duplicate name keeps the last value.
		HashMap<String, String> properties = new HashMap<String, String>();
		for (int k = 0; k < pTmxObj.getTMXObjectProperties().size(); k++) {
			TMXObjectProperty tmxObjPro = pTmxObj.getTMXObjectProperties()
					.get(k);
			properties.put(tmxObjPro.getName(), tmxObjPro.getValue());
		}

		/*******get data from scene and init values******/
		float PX = pTmxObj.getX() * mTiledMapScale;
		float PY = pTmxObj.getY() * mTiledMapScale;
		try {
			// Float.parseFloat throws NullPointerException for a missing key, so the first missing
			// or bad property stops the rest: fields parsed before it keep their new values and
			// later ones keep the defaults.
			this.acceleration = Float.parseFloat(properties
					.get(Const.NAME.ACCELERATION));
			this.force = Float.parseFloat(properties.get(Const.NAME.FORCE));
			this.maxSpeed = Float.parseFloat(properties.get(Const.NAME.MAXSPEED));
			this.pDensity = Float.parseFloat(properties.get(Const.NAME.DENSITY));
			this.pElasticity = Float.parseFloat(properties
					.get(Const.NAME.ELASTICITY));
			this.pFrcition = Float.parseFloat(properties.get(Const.NAME.FRICTION));
			// Friction is fixed at 0.75 whatever the map says.
			this.pFrcition = 0.75f;
		} catch (Exception e) {
			Log.e("initializeRole_Error",e.toString());
		}

		/*********init rolescene **********/
		motorEntiy = new RoleEntity(mPhysicsWorld, PX, PY, this, pLayerIndex,
				mTiledMapScale, maxSpeed, acceleration, force, pDensity,
				pElasticity, pFrcition);

		motorEntiy.createMotor(
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MOTORCYCLE.mKey),
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_WHEEL.mKey),
				mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_RIEDER.mKey),
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE4.mKey),
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE5.mKey));
		motorEntiy.setExplosion(mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EXPLOSION.mKey));

		// 相机跟随对象
		((SmoothCamera) mContext.getEngine().getCamera()).setBounds(0f,
				CommonConst.MAP_WIDTH, 0f, CommonConst.MAP_HEIGHT);
		((SmoothCamera) mContext.getEngine().getCamera()).setMaxVelocityX(CommonConst.MAP_WIDTH);
		((SmoothCamera) mContext.getEngine().getCamera()).setMaxVelocityY(CommonConst.MAP_HEIGHT);
		((SmoothCamera) mContext.getEngine().getCamera()).setBoundsEnabled(true);

		// 设置摄像镜位置
		mContext.getEngine().getCamera().setChaseShape(motorEntiy.chaseShape);
		// After the chase target is set, the centre moves 150 scaled units to the left.
		mContext.getEngine().getCamera()
				.setCenter(
						mContext.getEngine().getCamera()
								.getCenterX() - 150 * CommonConst.RALE_SAMALL_VALUE,
						mContext.getEngine().getCamera()
								.getCenterY());

		// moto pX
		this.startPX = motorEntiy.mMotoBody.getWorldCenter().x;
	}

	public void initializeSurface(TMXObject pTmxObj) {
		HashMap<String, String> properties = new HashMap<String, String>();
		for (int k = 0; k < pTmxObj.getTMXObjectProperties().size(); k++) {
			TMXObjectProperty tmxObjPro = pTmxObj.getTMXObjectProperties()
					.get(k);
			properties.put(tmxObjPro.getName(), tmxObjPro.getValue());
		}

		// Type "A" marks a triangle, and ISLEFTANGLE "Y" marks a left-angled one; a missing
		// property is logged and leaves it as not left-angled.
		boolean isTriangle = pTmxObj.getType().equals("A");
		String objType = pTmxObj.getType();
		final float PX = pTmxObj.getX() * mTiledMapScale;
		final float PY = pTmxObj.getY() * mTiledMapScale;
		final float Width = pTmxObj.getWidth() * mTiledMapScale;
		final float Height = pTmxObj.getHeight() * mTiledMapScale;

		// Surfaces use their own elasticity, friction and zero density, not the role's values.
		float pElasticity = 0.15f;
		float pFrcition = 0.3f;
		float pDensity = 0;
		boolean enableMove = false;
		boolean isLeftAngle = false;
		if (isTriangle) {
			try {
				isLeftAngle = (properties.get(Const.NAME.ISLEFTANGLE)
						.equals("Y")) ? true : false;
			} catch (Exception ex) {
				Log.e("f2f_GameScene_initializeSurface_error", ex.toString());
			}
		}

		// A PASS surface is not physics: it becomes the invisible finish rectangle that checkPass
		// tests.
		if (objType.equals(Const.NAME.PASS)) {
			gameOverRect = new Rectangle(PX, PY, Width, Height);
			gameOverRect.setVisible(false); // set invisible
			this.getTopLayer().addEntity(gameOverRect);
		} else {
			if (isTriangle && isLeftAngle)
			{
				nCountRatetion = nCountRatetion + Const.RatetionValue;
			}
			SurfaceEntity surfaceEntity = new SurfaceEntity(mPhysicsWorld, PX,
					PY, Width, Height, pDensity, pElasticity, pFrcition, this,
					isTriangle, isLeftAngle, enableMove);
			this.mSurfaceList.add(surfaceEntity);
		}
	}

	public void initializeGameInfo(TMXObject pTmxObj) {
		HashMap<String, String> properties = new HashMap<String, String>();
		for (int k = 0; k < pTmxObj.getTMXObjectProperties().size(); k++) {
			TMXObjectProperty tmxObjPro = pTmxObj.getTMXObjectProperties()
					.get(k);
			properties.put(tmxObjPro.getName(), tmxObjPro.getValue());
		}

		// Fresh thresholds start at 0. The STAR_LEVEL property has to be present and split into
		// exactly STAR_NUM integers, otherwise the thresholds stay 0 or parsing throws.
		this.mStarLevel = new int[Const.STAR_NUM];
		String levelStar = properties.get(Const.NAME.PROPERTY_STAR_LEVEL);
		scoreLevels = levelStar.split(TablePath.SEPARATOR_ITEM_0);
		if (scoreLevels != null && scoreLevels.length == Const.STAR_NUM)
			for (int k = 0; k < Const.STAR_NUM; k++) {
				this.mStarLevel[k] = Integer.parseInt(scoreLevels[k]);
			}
	}

	/***** dialog pIsPass={true:show next level} *******/
	public void showGameoverDialog(boolean pIsPass) {
		// Later calls only hide the HUD again, so the dialog and the save happen once.
		disableHud();
		if (!this.isGameOver) {
			this.isGameOver = true;
			if (pIsPass) {
				// A pass adds the time bonus before saving, so the saved and shown score include
				// it.
				setScoreByRotation(getTimeScore());
			}
			this.changeChaseShape(true);
			// The best score is read before saving, so the dialog shows the best from before this
			// run.
			int maxScore = mContext.getMGameInfo().getMaxLevelScoreByIndex(level, subLevel,
					insideIndex);
			this.saveGameInfo(this.mScore, pIsPass);

			mStatus = ChildSceneStatus.GAME_NEXLLEVEL;
			boolean isThreeBtn = true;
			// The next-level button is left out on a failure and on the last inside level of the
			// mode; LevelInfo[mode][0] is used as the level count, so with 10 levels insideIndex 9
			// gets two buttons.
			if (insideIndex == PortConst.LevelInfo[Const.GAME_MODEID][0] - 1
					|| !pIsPass) {
				isThreeBtn = false;
			}

			MotoGameOverDialog dialog = new MotoGameOverDialog(this, mContext
					.getEngine().getCamera(), mContext, isThreeBtn, pIsPass,
					String.valueOf(level + 1) + "-"
							+ String.valueOf(insideIndex + 1), maxScore,
					this.mScore, false,
					mContext.getMGameInfo().getStarClassification(
							this.mStarLevel, mScore), mContext.getMGameInfo()
							.getStarClassification(this.mStarLevel, maxScore));
			this.setChildScene(dialog, false, true, true);
		}
	}

	/**
	 * save game information
	 * 
	 * @param pScoreValue
	 * @param pIsPass
	 */
	private void saveGameInfo(int pScoreValue, boolean pIsPass)
	{
		// A failure saves nothing. A pass stores the score and its star rating, unlocks the next
		// inside level and writes everything out.
		if (pIsPass)
		{
			mContext.getMGameInfo().updateScoreByIndex(this.level,
					this.subLevel, this.insideIndex, pScoreValue);

			int star = mContext.getMGameInfo().getStarClassification(
					this.mStarLevel, pScoreValue);
			mContext.getMGameInfo().updateStarByIndex(this.level,
					this.subLevel, this.insideIndex, star);

			mContext.getMGameInfo().updateEnableByIndex(this.level,
					this.subLevel, this.insideIndex + 1, true);
			mContext.getMGameInfo().saveGameInfo(mContext);
		}
	}

	/**
	 * 检查关卡解锁信息
	 * 
	 * @param pInsideIndex
	 * @param pArraCount
	 * @return true/false
	 */
	public boolean enableUnlockLevel(int pInsideIndex, int pArraCount)
	{
		// Works out which group of pArraCount levels pInsideIndex falls in and scans pArraCount
		// plus 1 entries from the group's start, counting levels with a positive best score. For
		// example, 4 and 5 give group 1 and scan entries 5 to 10; the result is true as soon as
		// the count reaches PortConst.unLockLevel.
		int rateValue = (pInsideIndex + 1) / pArraCount; // 所在组的序号
		ArrayList<LevelEntity> levelList = mContext.getMGameInfo()
				.getLevelInfoByModeID(Const.GAME_MODEID);
		int nCount = 0;
		for (int i = rateValue * pArraCount; i < rateValue * pArraCount
				+ pArraCount + 1; i++)
		{
			if (i < levelList.size())
			{
				if (levelList.get(i).getLevelScoreMax() > 0)
				{
					nCount++;
				}
				if (nCount >= PortConst.unLockLevel)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 计算总里程数
	 */
	private void updateDistance()
	{
		// The distance is truncated to whole units, and the HUD text changes only when that
		// integer changes and the bike is alive and not behind its start.
		float pX = this.motorEntiy.mMotoBody.getWorldCenter().x;
		int distance = (int) (pX - this.startPX);
		if (!this.motorEntiy.isDead)
		{
			if (distance >= 0)
			{
				if (distance != this.mMeter)
				{
					mHudMenu.distanceText.setText(String.valueOf(distance)
							+ "m", true);
					this.mMeter = distance; // 更新HUD显示
				}

			}
		}
	}

	/**
	 * destory active effect
	 */
	private void destroyBody()
	{
		//**** clear particle *******
		if(PortConst.enableDart)
		{
			// The particle effect is cleared only when PortConst.enableDart is set.
			motorEntiy.mParicle.clearParticle();
		}

		//******
		if(motorEntiy != null)
		{
			motorEntiy.destoryBody(mPhysicsWorld);
		}
		int nCount = this.mSurfaceList.size();

		for (int i = 0; i < nCount; i++)
		{
			mSurfaceList.get(i).destoryBody(mPhysicsWorld);
		}
		this.mSurfaceList.clear();

		//----------
		nCount = lineList.size();
		for (int i = 0; i < nCount; i++)
		{
			mPhysicsWorld.destroyBody(lineList.get(i));
		}
		lineList.clear();

		// ---------
		for (int i = 0; i < LineSurfaceList.size(); i++)
		{
			LineSurfaceList.get(i).destoryBody();
		}
		LineSurfaceList.clear();

		// The world stops stepping before it is disposed; after this, the scene cannot make or
		// step bodies again.
		this.unregisterUpdateHandler(mPhysicsWorld);
		mPhysicsWorld.dispose();
		this.disableAccelerometerSensor();
	}


	private void createGround(Scene scene) {
		// The data file depends on the level and the 1-based inside index; for example level 2 and
		// insideIndex 0 read config/data/d2_1.data.
		dataInfo.readDataFromFile(mContext, String.format("config/data/d%d_%d.data", mContext
				.getMGameInfo().getMLevelIndex(), mContext.getMGameInfo()
				.getMInsideIndex() + 1));

		createGroundSurface();
	}

	public void createGroundSurface() {
		float elasticity = pElasticity;
		float friction = pFrcition;

		// A negative elasticity or friction falls back to 0.09 or 0.1.
		if (elasticity < 0) {
			elasticity = 0.09f;
		}
		if (friction < 0) {
			friction = 0.1f;
		}
		for (int i = 0; i < lineSurfaceMaxCount; i++) {
			LineSurfaceList.add(new LineSurfaceEntity(mPhysicsWorld,
					elasticity, friction, this));
		}
		// Builds the segments visible at the start right away, before the first frame.
		updateLine();

	}

	public void updateLine() {
		// remove
		for (int i = 0; i < LineSurfaceList.size(); i++) {
			LineSurfaceEntity tmpLine = LineSurfaceList.get(i);
			if (tmpLine.isShowLine) {
				float minX = mContext.getEngine().getCamera().getMinX();
				tmpLine.dishowSurface(minX);

			}
		}

		// Then tries every pair of neighbouring points. Data y counts up from the bottom of the
		// role layer and is flipped into screen y before scaling: with a layer height of 640, y
		// 100 becomes 540 times the scale.
		for (int i = 0; i < dataInfo.getPoints().size() - 1; i++) {
			// add
			createLineList(
					getScaleValue(dataInfo.getPoints().get(i).x),
					getScaleValue(tmxLayer.getHeight()
							- dataInfo.getPoints().get(i).y),
					getScaleValue(dataInfo.getPoints().get(i + 1).x),
					getScaleValue(tmxLayer.getHeight()
							- dataInfo.getPoints().get(i + 1).y), i);
		}
	}

	public boolean createLineList(float pX1, float pY1, float pX2, float pY2,
			int pLineIndex) {

		// The segment goes into the first free pooled entity; false means it is outside the
		// window, already built or there is no free entity.
		if (enableCreateLine(pLineIndex, pX1, pX2)) {
			for (int i = 0; i < LineSurfaceList.size(); i++) {
				LineSurfaceEntity tmpLine = LineSurfaceList.get(i);
				if (!tmpLine.isShowLine) {
					return tmpLine.createSurface(pX1, pY1, pX2, pY2, pLineIndex);
				}

			}
		}
		return false;
	}

	public boolean enableCreateLine(int pLineIndex, float pX1, float pX2) {
		final float cX = mContext.getEngine().getCamera().getMinX();
		// Both ends must lie between half a camera width behind the camera's left edge and two
		// widths past it; with width 800 and minX 1000, that is from 600 to 2600.
		if (pX1 > cX - CommonConst.CAMERA_WIDTH * 0.5f
				&& pX2 > cX - CommonConst.CAMERA_WIDTH * 0.5f
				&& pX1 < CommonConst.CAMERA_WIDTH * 2 + cX
				&& pX2 < CommonConst.CAMERA_WIDTH * 2 + cX) {
			// A segment index that some pooled entity already holds is not built again.
			for (int i = 0; i < LineSurfaceList.size(); i++) {
				if (LineSurfaceList.get(i).lineIndexValue == pLineIndex) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 碰撞检测
	 * 
	 * @param pFristShape
	 *            图形1
	 * @param pSencondShape
	 *            图形2
	 * @param pDistance
	 *            调整宽度距离
	 * @return
	 */
	public boolean checkCollides(final Shape pFristShape,
			final Shape pSencondShape, float pDistance)
	{
		// Compares the distance between centres with the sum of the half sizes, shrunk by
		// RALE_SAMALL_VALUE times pDistance on each axis. With a scale of 1, widths 40 and 20 and
		// pDistance 16, the x limit is 20 plus 10 minus 16, which is 14. Callers pass a pDistance
		// already multiplied by the scale.
		float centerx = pFristShape.getX() + pFristShape.getWidthScaled()
				/ 2.0f;
		float centery = pFristShape.getY() + pFristShape.getHeightScaled()
				/ 2.0f;
		float sprite_centerx = pSencondShape.getX()
				+ pSencondShape.getWidthScaled() / 2.0f;
		float sprite_centery = pSencondShape.getY()
				+ pSencondShape.getHeightScaled() / 2.0f;
		float distanceX = pFristShape.getWidthScaled() / 2.0f
				+ pSencondShape.getWidthScaled() / 2.0f
				- CommonConst.RALE_SAMALL_VALUE * pDistance;
		float distanceY = pFristShape.getHeightScaled() / 2.0f
				+ pSencondShape.getHeightScaled() / 2.0f
				- CommonConst.RALE_SAMALL_VALUE * pDistance;
		if( (Math.abs(sprite_centerx - centerx) <= distanceX) && (Math.abs(sprite_centery - centery) <= distanceY) ){
			return true;
		}else{
			return false;
		}

	}

	public float getScaleValue(float pValue) {
		return mTiledMapScale * pValue;
	}

	public void showStartLogo() {
		Resources res = mContext.getResources();
		BaseFont mDefaultFont = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		String readyStr = res.getString(R.string.game_ready);
		// A tutorial level shows its closing text, which shrinks and fades over 2 s and does not
		// call setStart, because the caller has already started. Other levels play the ready
		// sound.
		if (mTutorial != null) {
			readyStr = res.getString(R.string.game_tutorial_over);
		} else {
			playReadySound(true);
		}

		float cameraWidth = CommonConst.CAMERA_WIDTH;
		float cameraHeight = CommonConst.CAMERA_HEIGHT;
		// Texts are centred in screen coordinates, because they sit on the HUD.
		float pX = 0 + (cameraWidth - mDefaultFont.getStringWidth(readyStr)) / 2.0f;
		float pY = 0 + (cameraHeight - mDefaultFont.getLineHeight()) / 2.0f;

		/* Create and Add the HUD-Text. */
		final ChangeableText readyTxt = new ChangeableText(pX, pY,
				mDefaultFont, readyStr,
				mDefaultFont.getStringWidth(readyStr));
		readyTxt.setVisible(false);
		readyTxt.setColor(0.0f, 1f, 1f);
		mHudMenu.mHud.getTopLayer().addEntity(readyTxt);

		final String secondStr = res.getString(R.string.game_go);
		float secondWordPX = 0 + (cameraWidth - mDefaultFont.getStringWidth(secondStr)) / 2.0f;
		float secondWordPY = 0 + (cameraHeight - mDefaultFont.getLineHeight()) / 2.0f;
		final ChangeableText goTxt = new ChangeableText(secondWordPX, secondWordPY, mDefaultFont, secondStr, mDefaultFont.getStringWidth(secondStr));
		goTxt.setColor(0.0f, 1f, 1f);
		goTxt.setVisible(false);
		mHudMenu.mHud.getTopLayer().addEntity(goTxt);

		readyTxt.setVisible(true);
		if (mTutorial == null) {
			// Ready grows from 1 to 3.5 and fades over 1.5 s, then Go does the same, and setStart
			// runs when Go ends, about 3 s after this call.
			readyTxt.addShapeModifier(new ParallelShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							readyTxt.setVisible(false);
							goTxt.setVisible(true);
							goTxt.addShapeModifier(new ParallelShapeModifier(
									new IShapeModifier.IShapeModifierListener() {
										@Override
										public void onModifierFinished(
												IModifier<IShape> pModifier,
												IShape pItem) {
											goTxt.setVisible(false);
											setStart();
										}
									}, new ScaleModifier(1.5f, 1.0f, 3.5f),
									new AlphaModifier(1.5f, 1.0f, 0.0f)));

						}
					}, new ScaleModifier(1.5f, 1.0f, 3.5f),
					new AlphaModifier(1.5f, 1.0f, 0.0f)));
		} else {
			readyTxt.addShapeModifier(new ParallelShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							readyTxt.setVisible(false);
						}
					}, new ScaleModifier(2f, 2.0f, 0.5f),
					new AlphaModifier(2.0f, 1.0f, 0.0f)));
		}
	}

	private void setSpeedUpPic(float pX, float pY, Scene pScene)
	{
		// The arrow is created hidden; its size is cached for placing it next to the rear wheel.
		this.speedUpPic = new BaseAnimatedSprite(pX, pY, this.mTiledMapScale,
				this.mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_SPEEDUP_ARROW.mKey),
				false);
		this.speedUpPic.setCurrentTileIndex(0);
		this.speedUpPic.setVisible(false);
		pScene.getLayer(this.mSpeedUpPicIndex).addEntity(this.speedUpPic);
		this.arrowWidth = this.speedUpPic.getWidth();
		this.arrowHeight = this.speedUpPic.getHeight();

	}

	public void showSpeedUpPic(float pX, float pY)
	{
		// The looping animation at 115 ms per frame starts only when the arrow goes from hidden to
		// visible; while it is visible, calls just move it.
		if (!this.speedUpPic.isVisible())
		{
			if (this.speedUpPic.isAnimationRunning())
			{
				this.speedUpPic.stopAnimation();
			}
			this.speedUpPic.setPosition(pX, pY);
			this.speedUpPic.setVisible(true);
			this.speedUpPic.animate(115, true);
		} else {
			this.speedUpPic.setPosition(pX, pY);
		}
	}

	public void disappearSpeedUpPic()
	{
		if (this.speedUpPic.isAnimationRunning())
		{
			this.speedUpPic.stopAnimation();
		}
		if (this.speedUpPic.isVisible())
		{
			this.speedUpPic.setVisible(false);
		}
	}

	public void showSpeedUpPic()
	{
		// The arrow shows when the rear wheel is on the ground, the body is not moving right and
		// motor 1 has a negative speed; it sits left of mWheel1, centred on it vertically.
		if (this.behindWheelContact
				&& this.motorEntiy.roleBody.getLinearVelocityFromWorldPoint(
						this.motorEntiy.roleBody.getWorldCenter()).x <= 0
				&& motorEntiy.mMotor1 != null
				&& motorEntiy.mMotor1.getMotorSpeed() < 0)
		{
			this.showSpeedUpPic(
					this.motorEntiy.mWheel1.getX() - this.arrowWidth,
					this.motorEntiy.mWheel1.getY()
							+ (this.motorEntiy.mWheel1.getHeightScaled() - this.arrowHeight)
							/ 2);
		}
	}

	public void disShowSpeedUpPic()
	{
		// Hides the arrow once the body moves right or the rear wheel leaves the ground; it runs
		// after showSpeedUpPic each frame.
		if ((this.motorEntiy.roleBody.getLinearVelocityFromWorldPoint(
				this.motorEntiy.roleBody.getWorldCenter()).x) > 0
				|| !this.behindWheelContact)
		{
			this.disappearSpeedUpPic();
		}
	}

	/**
	 * isReadySoundPlaying records whether SOUND_BIGEN was started here. Starting needs music on;
	 * stopping happens regardless of the music setting.
	 */
	public void playReadySound(boolean pIsPlay)
	{

		if (CommonConst.GAME_MUSIC_ON)
		{
			if (pIsPlay)
			{
				if (!isReadySoundPlaying && pIsPlay)
				{
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_BIGEN);
					isReadySoundPlaying = true;
				}
			}
			else
			{
				if (isReadySoundPlaying && !pIsPlay)
				{
					mContext.mResource
							.pauseSound(Resource.SOUNDTURE.SOUND_BIGEN);
					isReadySoundPlaying = false;
				}
			}
		} else
		{
			// With music off, a ready sound started earlier can still be stopped.
			if (isReadySoundPlaying && !pIsPlay)
			{
				mContext.mResource
						.pauseSound(Resource.SOUNDTURE.SOUND_BIGEN);
				isReadySoundPlaying = false;
			}
		}
	}

	@Override
	public void operSound(boolean pGameResumed)
	{
		// On resume, with music on and the global game-over flag clear, the ready sound restarts
		// only if it was playing, and the speeded sound restarts whenever the HUD exists; on pause
		// both are paused.
		if (pGameResumed)
		{
			if (CommonConst.GAME_MUSIC_ON)
			{
				if (!CommonConst.IS_GAMEOVER && this.isReadySoundPlaying
						&& (mHudMenu.mHud != null))
				{
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SOUND_BIGEN);
				}
				if (!CommonConst.IS_GAMEOVER && mHudMenu.mHud != null)
				{
					mContext.mResource
							.playSound(Resource.SOUNDTURE.SPEEDED_SOUND);
				}

			}
		}
		else
		{
			mContext.mResource
					.pauseSound(Resource.SOUNDTURE.SOUND_BIGEN);
			mContext.mResource
					.pauseSound(Resource.SOUNDTURE.SPEEDED_SOUND);
		}
	}

	// ---------------------------
	@Override
	public void handleAccelerometerChangedEvent(
			AccelerometerData pAccelerometerData)
	{
		// Tilt is read only during live play.
		if (motorEntiy != null && !isGameOver && !motorEntiy.isDead)
		{
			this.sensorY = pAccelerometerData.getY();
			// Beyond the dead zone, strength is y divided by 13 and is applied only while the tilt
			// holds or grows compared with the last reading; for example y 6.5 gives 0.5.
			if (this.sensorY >= accelerometerDataValue)
			{
				if (this.lastSensorY <= this.sensorY)
				{
					this.motorEntiy.setStrength(false,
							(this.sensorY / 13));
				}
				this.lastSensorY = this.sensorY;
			}
			else if (this.sensorY <= -accelerometerDataValue)
			{
				// The same rule applies the other way, with the flag set to true and a negative
				// value.
				if (this.lastSensorY >= this.sensorY)
				{
					this.motorEntiy
							.setStrength(true, (this.sensorY / 13));
				}
				this.lastSensorY = this.sensorY;
			}
			else if ((this.sensorY >= 0 && this.sensorY < accelerometerDataValue)
					|| (this.sensorY < 0 && this.sensorY > -accelerometerDataValue))
			{
				// Inside the dead zone the last reading resets and the rider goes back to neutral.
				this.lastSensorY = 0;
				this.motorEntiy.riderBackReset();
			}
		}
	}

	public int getTimeScore()
	{
		// Expects 10 distance units per second. For example, 300 units give 30 expected seconds;
		// 22 elapsed seconds give a multiplier of 8, while 35 give the minimum of 1.
		long secondValue = (long) (this.mMeter / 10.0f);
		if (secondValue - this.mElapsedSeconds > 0)
		{
			this.timeValue = (int) (secondValue - this.mElapsedSeconds);
		} else
		{
			this.timeValue = 1;
		}
		return this.timeValue * Const.TimeValue;
	}

	public void showHelpWord(Const.HELP_TYPE pHelpType)
	{
		// Does nothing on levels without a tutorial or when the same type is asked for twice in a
		// row; HELP_NULL passes -1.
		if (this.mTutorial != null&&this.lastHelpType!=pHelpType)
		{
			this.lastHelpType = pHelpType;
			switch (pHelpType)
			{
			case HELP_SPEED:
				this.mTutorial.showHelpText(0);
				break;
			case HELP_SLOWDOWN:
				this.mTutorial.showHelpText(1);
				break;
			case HELP_N2O:
				this.mTutorial.showHelpText(3);
				break;
			case HELP_CONROL:
				this.mTutorial.showHelpText(2);
				break;
			case HELP_NULL:
				mTutorial.showHelpText(-1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCloseShare()
	{
		this.enableHud();
	}

	@Override
	public void onCPADialogOKBtn() {
		// After the base handling, a status still at SHOW_DIALOG makes the next-level request run
		// again.
		super.onCPADialogOKBtn();
		if (mCPAStatus == F2FCPASceneStatus.SHOW_DIALOG) {
			onNextLevelBtn();
		}
	}

	@Override
	public void onCPADialogCancelBtn() {
		backToUpMenu();
	}

	/**
	 * A barrier spawn point waiting to be shown; isShow marks it for removal at the end of the
	 * same updateBarrrier pass.
	 */
	public class TilePoint {
		public float x = 0;
		public float y = 0;
		public float width = 0;
		public float height = 0;
		public int score = 0;
		public int mType = 0;
		public boolean isShow = false;

		public TilePoint() {
			super();
		}

		public TilePoint(float pX, float pY, float pWidth, float pHeight, int pType, int pScore) {
			x = pX;
			y = pY;
			score = pScore;
			width = pWidth;
			height = pHeight;
			mType = pType;
		}
	}

	/**
	 * Dialog states for mStatus.
	 */
	public enum ChildSceneStatus {
		UNDIFINE,
		GAME_HELP_DIALOG,
		GAME_START_DIALOG,
		GAME_OVER_FAIL,
		GAME_OVER_OK,
		GAME_NEXLLEVEL,
		GAME_PASSALLLEVEL,
		GAME_PASSALLLEVEL_LITE
	}
}
