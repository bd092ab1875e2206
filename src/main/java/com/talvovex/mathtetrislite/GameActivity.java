/*
 * Runs a falling-brick arithmetic game on AndEngine. The lifecycle overrides load themed textures,
 * fonts and sounds, build the main, help and result scenes, and register an update handler that
 * drives play. One moving brick falls on a timer and under touch input. When it lands, checkBoom
 * clears neighbours whose result matches or that a bomb hits, reformBoard drops the bricks above,
 * and the CHECK_BOOM state re-scans the board every frame until no chain remains. Settled bricks,
 * explosions and flying points are pooled in reuse lists and frozen rather than detached, and
 * gameState, shared by the update handler, touch handlers and board methods, gates what each frame
 * does.
 */
package com.talvovex.mathtetrislite;

import android.graphics.Color;

import com.talvovex.common.HighScore;
import com.talvovex.common.constant.M;
import com.talvovex.common.game.PortrailGame;
import com.talvovex.common.menu.themechooser.ThemePreferences;
import com.talvovex.common.sound.MS;
import com.talvovex.common.sound.MSoundManager;
import com.talvovex.common.util.MUtil;
import com.talvovex.mathtetris.effect.Explosion;
import com.talvovex.mathtetris.effect.FlyingPoint;
import com.talvovex.mathtetris.effect.SnowFall;
import com.talvovex.mathtetris.hud.MHud;
import com.talvovex.mathtetris.mobj.Brick;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class GameActivity extends PortrailGame implements Scene.IOnSceneTouchListener {
	// ===========================================================
	// Texture
	// ===========================================================
	private BuildableBitmapTextureAtlas gameBuildableTexture;

	private TextureRegion backgroundRegion;
	private TextureRegion panelRegion;
	private TiledTextureRegion brickRegion;
	private TextureRegion touchToPlayRegion;
	private TextureRegion helpBtnRegion;
	private TextureRegion buttonRegion;
	private TextureRegion buttonDownRegion;
	private TextureRegion pauseBtnRegion;
	private TextureRegion resultBgRegion;
	private TextureRegion helpSceneDialogRegion;
	private TextureRegion closeBtnRegion;
	private TiledTextureRegion bombTiledRegion;
	private TextureRegion snowRegion;

	// ===========================================================
	// Fonts
	// ===========================================================
	private BitmapTextureAtlas font20Texture;
	private Font font20;
	private BitmapTextureAtlas font30Texture;
	private Font font30;

	// ===========================================================
	// Sound
	// ===========================================================
	private Sound sndGetPoint;
	private Sound sndEndGame;
	private Sound sndMove;
	private Sound sndReachBottom;
	private Music musicBackground;

	// ===========================================================
	// Effect
	// ===========================================================
	public static ArrayList<Explosion> explosions;
	/**
	 * Pools shared through static fields and recreated in initGame. makeExplosion and
	 * makeFlyingPoint create a new effect only when the matching reuse list is empty; otherwise
	 * they delegate to the class's static reuse method.
	 */
	public static ArrayList<Explosion> explosionsToReuse;
	public static ArrayList<FlyingPoint> flyingPoints;
	public static ArrayList<FlyingPoint> flyingPointsToReuse;
	private SnowFall snowFall;

	// ===========================================================
	// Game Entity
	// ===========================================================
	private Sprite panel;
	private Sprite touchToPlayBtn;
	private Sprite pauseBtn;
	private Sprite helpBtn;
	private Sprite leftBtn;
	private Sprite rightBtn;
	private Sprite downBtn;

	private Scene mHelpScene;
	private Sprite helpSceneCloseBtn;

	// ===========================================================
	// Move Mechanic
	// ===========================================================
	private long timeSinceLastMove;
	/**
	 * Timestamps in milliseconds: timeSinceLastMove paces automatic drops, and this one limits
	 * held-button input to one step per 100 ms.
	 */
	private long timeSinceLastKeyPressd; 
 	/**
 	 * Direction held on the touch controls: -1 left, 1 right, 0 none. It is set in
 	 * onSceneTouchEvent, cleared on touch up and read by the update handler.
 	 */
 	private int horizonMove;
 	/**
 	 * Set to 1 while the down button is held, so the brick also steps down at the input rate, not
 	 * only on the drop timer.
 	 */
 	private int verticalMove;

	/**
	 * Preview brick kept in its wait position; its content is copied into moveBrick at each spawn,
	 * and then a new preview is generated.
	 */
	private Brick nextBrick;
	/**
	 * The single falling brick. It is never added to bricks; when it settles without exploding,
	 * createBrick copies it into a board brick.
	 */
	private Brick moveBrick;
	/**
	 * Settled board bricks, scanned linearly for neighbours by row and column; rows grow downward,
	 * as reformBoard shows.
	 */
	private ArrayList<Brick> bricks;
	/**
	 * Removed bricks stay attached to the scene but frozen, so createBrick can revive them instead
	 * of allocating and attaching new ones.
	 */
	private ArrayList<Brick> bricksToReuse;
	/**
	 * Scratch list that checkBoom fills with the bricks one trigger destroys; it is cleared at the
	 * start of every call.
	 */
	private ArrayList<Brick> destroyList;

	// Game Mode
	private int gameMode;
	/**
	 * Passed with gameMode to the Brick generators; parsed from the GAME_MODE extra, with defaults
	 * of 0 and 9.
	 */
	private int fromNumber;
	private int ranger;

	// ===========================================================
	// Game Constant
	// ===========================================================
	private static final int LAYER_BG = 0;
	/**
	 * Child indexes of the three layer entities made in loadGameScene. They match attach order,
	 * which is also draw order, so bricks draw over the background and effects and controls draw
	 * over bricks.
	 */
	private static final int LAYER_BRICK = 1;
	private static final int LAYER_EFFECT = 2;
	private static final int LAYER_COUNT = 3;

	/**
	 * Origin given to every board Brick and used to align the touch-to-play prompt.
	 */
	private static final float X0 = 13.5f;
	private static final float Y0 = 9;
	// ===========================================================
	// Game State
	// ===========================================================
	private int gameState;
	/**
	 * gameState values. CHECK and OVER have no branch in the update handler, so frames stay idle
	 * while a landing is resolved or after the game ends, and PAUSE waits for a scene touch.
	 */
	private static final int PLAYING = 0;
	private static final int CHECK = 1;
	private static final int CHECK_BOOM = 2;
	private static final int OVER = 3;
	private static final int PAUSE = 4;

	// ===========================================================
	// Result Scene
	// ===========================================================
	private Scene mResultScene;
	private Sprite resultSceneBg;
	private ChangeableText scoreText;
	private Rectangle playAgainBtn;
	private Rectangle menuBtn;

	/**
	 * X position the result dialog slides back to each time it is shown, captured right after
	 * centring.
	 */
	private float orginResultSceneX;

	/**
	 * Value of bricks.size() right after the last explosion or forced matching equation;
	 * initNewPlayer compares the board's growth since then against a threshold.
	 */
	private int lastBrickExplosed;

	// ===========================================================
	// Extra
	// ===========================================================
	private HighScore mHighScore;
	protected ThemePreferences mThemePreferences;
	
	// ===========================================================
	// HUD
	// ===========================================================
	private MHud mHud;

	// ===========================================================
	// METHODS FOR/FROM SUPERCLASS
	// ===========================================================
	@Override
	public void loadGameTexture() {
		// The current theme number picks the themed particle, background and result dialog images.
		mThemePreferences = new ThemePreferences(this);
		int theme = mThemePreferences.getCurrentTheme();
		
		// All game images share one 1024x1024 atlas; every region must be created before build()
		// packs them.
		gameBuildableTexture = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Brick frames are tiled 4 by 3; the bomb sheet below is tiled 1 by 3.
		brickRegion = createTiledTextureRegion("brick.png", 4, 3, gameBuildableTexture);
		panelRegion = createTextureRegion("panel.png", gameBuildableTexture);
		snowRegion = createTextureRegion("particle_" + theme + ".png", gameBuildableTexture);
		backgroundRegion = createTextureRegion("bg_" + theme + ".png", gameBuildableTexture);
		resultBgRegion = createTextureRegion("result_dialog_" + theme + ".png", gameBuildableTexture);
		touchToPlayRegion = createTextureRegion("touch_to_play.png", gameBuildableTexture);
		helpBtnRegion = createTextureRegion("menu/help_btn.png", gameBuildableTexture);
		buttonRegion = createTextureRegion("button.png", gameBuildableTexture);
		buttonDownRegion = createTextureRegion("button_down.png", gameBuildableTexture);
		pauseBtnRegion = createTextureRegion("menu/pause_btn.png", gameBuildableTexture);
		helpSceneDialogRegion = createTextureRegion("menu/help_dialog.png", gameBuildableTexture);
		closeBtnRegion = createTextureRegion("menu/close_btn.png", gameBuildableTexture);
		
		bombTiledRegion = createTiledTextureRegion("bomb.png", 1, 3, gameBuildableTexture);
		try {
			// Packs the regions with 1-pixel spacing. Any exception from packing is caught and
			// ignored, and the atlas is still loaded.
			gameBuildableTexture.build(new BlackPawnTextureBuilder<>(1));
		} catch (Exception e) {

		}
		mEngine.getTextureManager().loadTextures(gameBuildableTexture);

	}

	@Override
	public void loadFonts() {
		// The same font file is used at two sizes, each with its own 512x512 atlas; the textures
		// are loaded before the fonts that render into them.
		FontFactory.setAssetBasePath("font/");
		font30Texture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font20Texture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font20 = createFont("universalfruitcake.ttf", 20, font20Texture);
		font30 = createFont("universalfruitcake.ttf", 30, font30Texture);
		mEngine.getTextureManager().loadTextures(font30Texture, font20Texture);
		mEngine.getFontManager().loadFonts(font20, font30);
	}

	@Override
	public void loadSounds() {
		// Sounds and music come from mfx/; an exception in one creation skips all the creations
		// after it.
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");
		try {
			sndGetPoint = SoundFactory.createSoundFromAsset(
					getSoundManager(), this, "get_point.ogg");
			sndEndGame = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "completed.ogg");
			sndMove = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "move.ogg");
			sndReachBottom = SoundFactory.createSoundFromAsset(
					getSoundManager(), this, "down.ogg");
			musicBackground = MusicFactory.createMusicFromAsset(
					getMusicManager(), this, "bgmusic.ogg");
		} catch (final Exception e) {
		}
		MSoundManager.loadSounds(sndGetPoint, sndEndGame, sndMove, sndReachBottom);
		MSoundManager.loadMusic(musicBackground);
	}

	@Override
	public void initGame() {
		// Reads the mode parameters first, because generating brick content needs them.
		getGameMode();
		bricks = new ArrayList<Brick>();
		bricksToReuse = new ArrayList<Brick>();
		destroyList = new ArrayList<Brick>();
		explosions = new ArrayList<Explosion>();
		explosionsToReuse = new ArrayList<Explosion>();
		flyingPoints = new ArrayList<FlyingPoint>();
		flyingPointsToReuse = new ArrayList<FlyingPoint>();
		// Full-screen panel image, with dithering enabled when its drawing initialises.
		panel = new Sprite(0, -22.5f, M.CAMERA_WIDTH, M.CAMERA_HEIGHT,
				panelRegion) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		};
		// The preview and the falling brick share the font and both tiled regions; only moveBrick
		// starts at the board origin.
		nextBrick = new Brick(0, 0, font20, brickRegion, bombTiledRegion);
		nextBrick.setToWaitPosition();
		moveBrick = new Brick(X0, Y0, font20, brickRegion, bombTiledRegion);
		pauseBtn = new Sprite(394, 320, pauseBtnRegion);
		helpBtn = new Sprite(394, 390, helpBtnRegion);
		snowFall = new SnowFall(snowRegion);
		mHud = new MHud(font20);
		mHighScore = new HighScore(this);
		// Starts paused until the player touches the scene.
		gameState = PAUSE;
	}

	@Override
	public void loadScene() {
		// The help scene is built before the superclass's scene loading runs, because
		// loadGameScene can show it on first play; the result scene is built afterwards.
		loadHelpScene();
		super.loadScene();
		loadResutlScene();
	}

	@Override
	public void loadGameScene() {
		// -------------- Main Scene -------------- //
		mMainScene = new Scene();
		mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				M.CAMERA_WIDTH, M.CAMERA_HEIGHT, backgroundRegion) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		}));
		// Three plain entities act as layers, and every getChild(LAYER_*) call relies on this
		// attach order.
		for (int i = 0; i < LAYER_COUNT; i++) {
			mMainScene.attachChild(new Entity());
		}
		snowFall.addToScene(mMainScene, LAYER_BG);
		mMainScene.getChild(LAYER_BG).attachChild(panel);
		mMainScene.getChild(LAYER_EFFECT).attachChild(pauseBtn);
		mMainScene.getChild(LAYER_EFFECT).attachChild(helpBtn);
		mHud.addToScene(mMainScene, LAYER_EFFECT);
		// Pause and help are registered touch areas handled in onAreaTouched; the movement buttons
		// are hit-tested in onSceneTouchEvent instead.
		mMainScene.registerTouchArea(pauseBtn); 
		mMainScene.registerTouchArea(helpBtn);
		nextBrick.addToScene(mMainScene, LAYER_BRICK);
		moveBrick.addToScene(mMainScene, LAYER_BRICK);
		// On a fresh game bricks is empty and lastBrickExplosed is 0, so the difference is 0 and
		// initBrick supplies the first preview. The copy branch applies only after at least 8
		// placements without an explosion.
		if (bricks.size() - lastBrickExplosed >= 8) {
			nextBrick.copyBrick(bricks.get(MathUtils.random(0,
					bricks.size() - 1)));
			lastBrickExplosed = bricks.size();
		} else {
			nextBrick.initBrick(gameMode, fromNumber, ranger, bricks.size());
		}
		// initNewPlayer leaves the state at PLAYING, so it is set back to PAUSE to wait for the
		// first touch.
		initNewPlayer();
		gameState = PAUSE;
		mMainScene.setTouchAreaBindingEnabled(true);
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				switch (gameState) {
				// The drop interval shrinks by 50 ms per level: level 0 waits 750 ms and level 4
				// waits 550 ms. When checkCollision resolves a landing, the frame ends and input
				// is skipped.
				case PLAYING: 
					// tu di chuyen xuong tren luoi
					if (System.currentTimeMillis() - timeSinceLastMove > (750 - mHud
							.getLevel() * 50)) {
						if (checkCollision()) {
							break;
						} else {
							moveBrick.moveDown();
							timeSinceLastMove = System.currentTimeMillis();
						}
					}
					// ban phim se dieu khien
					if (System.currentTimeMillis() - timeSinceLastKeyPressd > 100) {
						// Held input acts at most every 100 ms. A sideways step is taken first and
						// then undone by checkLegalMove if it lands on a settled brick.
						if (horizonMove != 0) {
							MSoundManager.playSound(MS.sndMove);
							moveBrick.move(horizonMove);
							checkLegalMove(horizonMove);
						} 
						// Steps down only when there is no collision; if checkCollision finds one,
						// it resolves the landing itself.
						if (verticalMove != 0) {
							MSoundManager.playSound(MS.sndMove);
							if (!checkCollision()) {
								moveBrick.moveDown();
							}
						}
						timeSinceLastKeyPressd = System.currentTimeMillis();
					}
					break;
				// Re-scans after an explosion. The first settled brick that still explodes returns
				// at once, and the scan repeats on the next frame, because reformBoard may have
				// moved bricks into new matching positions. A full pass with no explosion resumes
				// play with a new brick.
				case CHECK_BOOM:
					boolean stillNeedCheck = false;
					for (int i = 0; i < bricks.size(); i++) {
						if (checkBoom(bricks.get(i), true)) {
							stillNeedCheck = true;
							return;
						}
					}
					if (!stillNeedCheck) {
						gameState = PLAYING;
						initNewPlayer();
					}
					break;
				}
			}

		});

		// -------------- Init Controller -------------- //
		touchToPlayBtn = new Sprite(0, 0, touchToPlayRegion);
		MUtil.centerEntity(touchToPlayBtn, (int) panel.getWidth(),
				(int) panel.getHeight());
		MUtil.alignCenterX(X0, touchToPlayBtn, 350);
		// The prompt stays attached to the scene; it is frozen on the first touch and unfrozen by
		// resetGame.
		mMainScene.getChild(LAYER_EFFECT).attachChild(touchToPlayBtn);
		// Scene touches both start play and drive the movement buttons.
		mMainScene.setOnSceneTouchListener(this);
		initControl();
		
		// On first play the help dialog opens once, and the preference records that it has been
		// shown.
		if (mThemePreferences.isFirstPlay()) {
			showHelpScene();
			mThemePreferences.hideHelpSceneNextTime();
		}
	}

	private void initControl() {
		// The left button reuses the right button's image rotated 180 degrees. These sprites are
		// not registered touch areas; onSceneTouchEvent tests them with contains().
		leftBtn = new Sprite(15, 626, buttonRegion);
		leftBtn.setRotation(180);
		rightBtn = new Sprite(271, 626, buttonRegion);
		downBtn = new Sprite(160, 626, buttonDownRegion);
		mMainScene.getChild(LAYER_EFFECT).attachChild(leftBtn);
		mMainScene.getChild(LAYER_EFFECT).attachChild(rightBtn);
		mMainScene.getChild(LAYER_EFFECT).attachChild(downBtn);
		// Area touches on the main scene go to onAreaTouched, which the help and result scenes
		// share.
		mMainScene.setOnAreaTouchListener(this);
		mMainScene.setTouchAreaBindingEnabled(true);
	}

	private void loadResutlScene() {
		mResultScene = new Scene();
		// The background is disabled so the game scene shows beneath the dialog.
		mResultScene.setBackgroundEnabled(false);
		resultSceneBg = new Sprite(0, 0, resultBgRegion);
		MUtil.centerEntity(resultSceneBg, M.CAMERA_WIDTH, M.CAMERA_HEIGHT);
		orginResultSceneX = resultSceneBg.getX();
		// Score text with room for 20 characters, re-centred each time the score is set.
		scoreText = new ChangeableText(165, 128, font30, "", HorizontalAlign.CENTER,20);
		MUtil.setColor(scoreText,Color.BLACK);
		// Invisible rectangles (alpha 0) over the dialog image act as the play-again and menu
		// buttons. As children of resultSceneBg, they move and scale with it.
		playAgainBtn = new Rectangle(13, 263, 129, 37);
		menuBtn = new Rectangle(216, 265, 60, 37);
		playAgainBtn.setAlpha(0);
		menuBtn.setAlpha(0);
		resultSceneBg.attachChild(scoreText);
		resultSceneBg.attachChild(playAgainBtn);
		resultSceneBg.attachChild(menuBtn);
		mResultScene.registerTouchArea(playAgainBtn);
		mResultScene.registerTouchArea(menuBtn);
		mResultScene.attachChild(resultSceneBg); 
		// Scaled 1.5 about its own centre, so the centred position is kept.
		resultSceneBg.setScaleCenter(resultSceneBg.getWidth() * 0.5f, resultSceneBg.getHeight() * .5f);
		resultSceneBg.setScale(1.5f);
		mResultScene.setOnAreaTouchListener(this);
	}

	private void showResutlScene() {
		// The score is also added to the high-score table every time the dialog is shown.
		scoreText.setText("" + mHud.getScore());
		MUtil.alignCenterX(scoreText, resultSceneBg.getWidth());
		mHighScore.addScore(mHud.getScore());
		// Clearing modifiers first stops a repeated show from stacking slides. The dialog enters
		// from the right screen edge and moves to its stored X over 1.75 s with an elastic ease.
		resultSceneBg.clearEntityModifiers();
		super.showAScene(mResultScene, false, false);
		resultSceneBg.registerEntityModifier(new MoveXModifier(1.75f,
				M.CAMERA_WIDTH, orginResultSceneX, EaseElasticOut.getInstance()));
	}
	
	private void loadHelpScene() {
		mHelpScene = new Scene();
		mHelpScene.setBackgroundEnabled(false);
		final Sprite bg = new Sprite(0, 0, helpSceneDialogRegion);
		MUtil.centerEntity(bg, M.CAMERA_WIDTH, M.CAMERA_HEIGHT);
		// The close sprite sits at a fixed offset from the dialog, partly above it. It is the only
		// touch area and is handled in onAreaTouched.
		helpSceneCloseBtn = new Sprite(412, -17, closeBtnRegion);
		bg.attachChild(helpSceneCloseBtn);
		mHelpScene.attachChild(bg);
		mHelpScene.registerTouchArea(helpSceneCloseBtn);
		mHelpScene.setOnAreaTouchListener(this);
	}
	
	private void showHelpScene() {
		super.showAScene(mHelpScene, false, false);
	}

	// ===========================================================
	// ANOTHER METHODS
	// ===========================================================
	private void getGameMode() {
		// GAME_MODE holds three comma-separated integers: mode, first number and range; for
		// example "2,1,20" sets 2, 1 and 20. A non-numeric part or fewer than three parts resets
		// all three to 0, 0 and 9.
		String[] mode = getIntent().getStringExtra("GAME_MODE").split(",");
		try {
			gameMode = Integer.parseInt(mode[0]);
			fromNumber = Integer.parseInt(mode[1]);
			ranger = Integer.parseInt(mode[2]);
		} catch (Exception e) {
			gameMode = 0;
			fromNumber = 0;
			ranger = 9;
		}
	}

	/**
	 * Landing test: the brick stops at the bottom or when it touches any settled brick. CHECK
	 * keeps update frames idle while checkBoom runs. If nothing explodes, the brick is copied onto
	 * the board and the next one spawns; otherwise checkBoom has set CHECK_BOOM and the brick is
	 * never added. Returns true for any landing.
	 */
	private boolean checkCollision() {
		if (moveBrick.reachBottom()) {
			MSoundManager.playSound(MS.sndReachBottom);
			gameState = CHECK;
			if (!checkBoom(moveBrick, false)) {
				createBrick(moveBrick);
				initNewPlayer();
			}
			return true;
		}
		for (int i = 0; i < bricks.size(); i++) {
			Brick brick = bricks.get(i);
			if (moveBrick.collidesBrick(brick)) {
				MSoundManager.playSound(MS.sndReachBottom);
				gameState = CHECK;
				if (!checkBoom(moveBrick, false)) {
					createBrick(moveBrick);
					initNewPlayer();
				}
				return true;
			}
		}
		return false;
	}
 
	/**
	 * Resolves one trigger brick and returns whether anything exploded, leaving gameState at
	 * CHECK_BOOM when it did. isOnList is true for a settled brick, which is then removed itself;
	 * moveBrick is passed with false and is simply never placed.
	 */
	private boolean checkBoom(Brick brick, boolean isOnList) {
		boolean brickHasBoom = false;
		destroyList.clear();
		int row = brick.getRow();
		int col = brick.getCol();
		int i;
		int check = 0;
		switch (brick.getType()) {
		// A_BOMB destroys the first brick directly below it (row + 1).
		case Brick.A_BOMB:
			for (int i2 = 0; i2 < bricks.size(); i2++) {
				Brick cBrick = bricks.get(i2);
				if (cBrick.getCol() == col && cBrick.getRow() == row + 1) {
					check++;
					makeExplosion(cBrick, 100);
					MUtil.freezeEntity(cBrick);
					destroyList.add(cBrick); 
					break;
				}
			}
			break;
		// B_BOMB destroys its left and right neighbours; when fewer than two exist, the brick
		// below goes too. For example, with only a left neighbour and one below, both are
		// destroyed.
		case Brick.B_BOMB:
			Brick cBrick2 = null;
			for (int i2 = 0; i2 < bricks.size(); i2++) {
				Brick cBrick = bricks.get(i2); 
				if(check >= 2) break;
				if (cBrick.getRow() == row && cBrick.getCol() == col - 1
						|| cBrick.getRow() == row && cBrick.getCol() == col + 1) {
					check++;
					makeExplosion(cBrick, 100);
					MUtil.freezeEntity(cBrick);
					destroyList.add(cBrick);
				}
				if (cBrick.getCol() == col && cBrick.getRow() == row + 1) {
					cBrick2 = cBrick;
				}
			}
			if (check < 2 && cBrick2 != null) {
				makeExplosion(cBrick2, 100);
				MUtil.freezeEntity(cBrick2);
				destroyList.add(cBrick2);
			}
			break;
		// C_BOMB destroys every orthogonal neighbour, at most four.
		case Brick.C_BOMB:
			for (i = 0; i < bricks.size(); i++) {
				Brick cBrick = bricks.get(i);
				if (check >= 4)
					break;
				if (cBrick.getRow() == row && cBrick.getCol() == col - 1
						|| cBrick.getRow() == row && cBrick.getCol() == col + 1
						|| cBrick.getCol() == col && cBrick.getRow() == row + 1
						|| cBrick.getCol() == col && cBrick.getRow() == row - 1) {
					check++;
					makeExplosion(cBrick, 100);
					MUtil.freezeEntity(cBrick);
					destroyList.add(cBrick);
				}
			} 
			break;
		// Number bricks: up to four orthogonal neighbours are counted, but only those with the
		// same result are destroyed.
		default: 
			for (i = 0; i < bricks.size(); i++) {
				Brick cBrick = bricks.get(i); 
				if (check >= 4)
					break;
				if (cBrick.getRow() == row && cBrick.getCol() == col - 1
						|| cBrick.getRow() == row && cBrick.getCol() == col + 1
						|| cBrick.getCol() == col && cBrick.getRow() == row + 1
						|| cBrick.getCol() == col && cBrick.getRow() == row - 1) {
					check++;
					if (brick.getResult() == cBrick.getResult()) {
						makeExplosion(cBrick, 100);
						MUtil.freezeEntity(cBrick);
						destroyList.add(cBrick);
					}
				}
			}
			break;
		}
		// The trigger brick explodes too, and the points count it: two matching neighbours give 3.
		if (destroyList.size() > 0) {
			makeExplosion(brick, 100); 
			makeFlyingPoint(brick.getX(), brick.getY(), destroyList.size() + 1);
		}
		// Each destroyed cell drops the bricks above it by one row; this happens before the bricks
		// are taken off the list below.
		for (i = 0; i < destroyList.size(); i++) {
			Brick cBrick = destroyList.get(i);
			reformBoard(cBrick.getRow(), cBrick.getCol());
		}
		// chi so nhung vien gach se bi xoa
		if (destroyList.size() > 0) {
			for (i = 0; i < destroyList.size(); i++) {
				bricks.remove(destroyList.get(i));
				bricksToReuse.add(destroyList.get(i));
			}
			// Bricks above the trigger's own cell also drop, because that cell empties as well.
			reformBoard(brick.getRow(), brick.getCol());
			if (isOnList) {
				bricks.remove(brick);
				bricksToReuse.add(brick); 
				MUtil.freezeEntity(brick);
			}
			// Records this board size as the last explosion point for the forced-match count in
			// initNewPlayer.
			lastBrickExplosed = bricks.size();
			gameState = CHECK_BOOM;
			brickHasBoom = true;
		} else {
			// With nothing to destroy, a non-EQUA brick still explodes on its own and counts as a
			// boom. So only an EQUA brick with no match returns false, and only then does
			// checkCollision call createBrick.
			if (brick.getType() != Brick.EQUA) {
				makeExplosion(brick, 100);
				brickHasBoom = true;
				gameState = CHECK_BOOM;
			} 
		}
		return brickHasBoom;
	}

	/**
	 * Calls moveDown on every settled brick in this column with a smaller row, meaning above the
	 * emptied cell.
	 */
	private void reformBoard(int row, int col) {
		for (int i = 0; i < bricks.size(); i++) {
			Brick cBrick = bricks.get(i);
			if (cBrick.getCol() == col && cBrick.getRow() < row) {
				cBrick.moveDown();
			}
		}
	}

	/**
	 * CHECK is set first so update frames do nothing until the spawn is done. The game ends if the
	 * brick that just landed sits at column 2, row 0; otherwise the preview is copied into
	 * moveBrick and a new preview is chosen.
	 */
	private void initNewPlayer() {
		gameState = CHECK;
		if (checkGameOver()) {
			moveBrick.lauch();
		} else {
			moveBrick.copyBrick(nextBrick);
			moveBrick.lauch();
			// After force placements without an explosion (8, or 2 for MODE_MULTI, MODE_DIVISION
			// and MODE_MULTI_DIVIDE), the preview becomes an equation whose result equals that of
			// a random settled brick, so a match is possible. For example, last explosion at 5
			// bricks and now 13 gives 13 - 5 = 8, which triggers it. The difference is at least 2,
			// so bricks is never empty when indexed.
			int force = 8;
			if (gameMode == M.MODE_MULTI || gameMode == M.MODE_DIVISION || gameMode == M.MODE_MULTI_DIVIDE) {
				force = 2;
			}
			if (bricks.size() - lastBrickExplosed >= force) {// being compared with foorce 
				Brick cBrick = bricks.get(MathUtils.random(0, bricks.size() - 1));
				nextBrick.createEquation10(gameMode, fromNumber, ranger, cBrick.getResult());
				lastBrickExplosed = bricks.size();
			} else {
				nextBrick.initBrick(gameMode, fromNumber, ranger, bricks.size());
			}
			gameState = PLAYING;
		}

	}

	/**
	 * Revives a pooled brick, which is still attached to the scene and only needs unfreezing, or
	 * else creates and attaches a new one. It then copies the source's content and cell.
	 */
	private void createBrick(Brick srcBrick) {
		if (bricksToReuse.isEmpty()) {
			Brick cBrick = new Brick(X0, Y0, font20, brickRegion, bombTiledRegion);
			bricks.add(cBrick);
			cBrick.addToScene(mMainScene, LAYER_BRICK); 
			cBrick.copyBrick(srcBrick);
			cBrick.setCell(srcBrick);
		} else {
			Brick cBrick = bricksToReuse.remove(0);
			bricks.add(cBrick);  
			MUtil.unfreezeEntity(cBrick);
			cBrick.copyBrick(srcBrick);
			cBrick.setCell(srcBrick);
		}

	}
	 
	/**
	 * Centres the effect on the middle of the sprite.
	 */
	private void makeExplosion(AnimatedSprite brick, int no) {
		makeExplosion(brick.getX() + brick.getWidth() / 2f, brick.getY()
				+ brick.getHeight() / 2f, no);
	}
	
	/**
	 * Plays the point sound on every call. A new Explosion is attached to the effect layer only
	 * when the pool is empty; otherwise Explosion.reuse handles it with no local reference.
	 */
	private void makeExplosion(float x, float y, int no) {
		MSoundManager.playSound(MS.sndGetPoint);
		if (explosionsToReuse.isEmpty()) {
			Explosion explosion = new Explosion(x, y, font20, no, snowRegion);
			explosion.addToScene(mMainScene, LAYER_EFFECT);
			explosion.explose();
		} else {
			Explosion.reuse(x, y, no);
		}
	}

	/**
	 * Same pooling as for explosions; the HUD is handed over together with the point value.
	 */
	private void makeFlyingPoint(float x, float y, int point) {
		if (flyingPointsToReuse.isEmpty()) {
			FlyingPoint flypoint = new FlyingPoint(font30);
			mMainScene.getChild(LAYER_EFFECT).attachChild(flypoint);
			flypoint.fly(x, y, point, mHud);
		} else {
			FlyingPoint.reuse(x, y, point, mHud);
		}
	}

	// ===========================================================
	// HANDLE INPUTS
	// ===========================================================
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) { 
		// Only touch-down acts. Play again resets the board before closing the result scene, and
		// menu finishes the activity. Pause, play again and menu return false here; help, close
		// and all other areas fall through to the superclass.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pTouchArea.equals(playAgainBtn)) {
				resetGame();
				dismissMScene();
				return false;
			} else if (pTouchArea.equals(menuBtn)) {
				finish();
				return false;
			} else if (pTouchArea.equals(pauseBtn)) {
				showPauseScene();
				return false;
			} else if (pTouchArea.equals(helpBtn)) {
				showHelpScene();
			} else if (pTouchArea.equals(helpSceneCloseBtn)) {
				dismissMScene();
			}
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	/**
	 * Undoes a sideways step of route columns if moveBrick now shares a row and column with a
	 * settled brick.
	 */
	private void checkLegalMove(int route) {
		for (int i = 0; i < bricks.size(); i++) {
			Brick brick = bricks.get(i);
			if (moveBrick != brick) {
				if (moveBrick.getRow() == brick.getRow()
						&& moveBrick.getCol() == brick.getCol()) {
					moveBrick.move(-route);
					break;
				}
			}
		}
	}

	/**
	 * The game is over when the brick is at column 2, row 0: the end sound plays, the state
	 * becomes OVER and the result dialog is shown.
	 */
	private boolean checkGameOver() {
		boolean gameOver = false;
		if (moveBrick != null && moveBrick.getCol() == 2 && moveBrick.getRow() == 0) {
			MSoundManager.playSound(MS.sndEndGame);
			gameState = OVER;
			gameOver = true;
			showResutlScene();
		}
		return gameOver;
	}

	/**
	 * Returns every settled brick to the pool frozen, zeroes the explosion marker, queues a
	 * preview and spawns a brick, then pauses with the prompt visible again. The empty board makes
	 * the difference 0, so initBrick is taken.
	 */
	private void resetGame() {
		mHud.reset();
		destroyList.clear();
		while(!bricks.isEmpty()) {
			Brick c = bricks.remove(0);
			bricksToReuse.add(c);
			MUtil.freezeEntity(c);
		}
		lastBrickExplosed = 0;
		if (bricks.size() - lastBrickExplosed >= 8) {
			nextBrick.copyBrick(bricks.get(MathUtils.random(0, bricks.size() - 1)));
			lastBrickExplosed = bricks.size();
		} else {
			nextBrick.initBrick(gameMode, fromNumber, ranger, bricks.size());
		}
		initNewPlayer();
		gameState = PAUSE;
		MUtil.unfreezeEntity(touchToPlayBtn);
	}

	// ===========================================================
	// HANDLE INPUT
	// ===========================================================
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Any touch-down while paused starts play; setting timeSinceLastMove to -1000 makes the
		// first drop check pass on the next frame.
		if (pSceneTouchEvent.isActionDown()) {
			if (gameState == PAUSE) {
				MUtil.freezeEntity(touchToPlayBtn);
				timeSinceLastMove = -1000;
				gameState = PLAYING;
			}
		}
		// Touch-up stops all movement. A down or move event over a button sets one direction and
		// clears the other, and touches elsewhere keep the previous direction.
		if(pSceneTouchEvent.isActionUp()) {
			verticalMove = horizonMove = 0;
		} else if(leftBtn.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
			horizonMove = -1;
			verticalMove = 0;
		} else if(rightBtn.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
			horizonMove = 1;
			verticalMove = 0;
		} else if(downBtn.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())) {
			verticalMove = 1;
			horizonMove = 0;
		} 
		return true;
	}

}
