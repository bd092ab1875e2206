/*
 * Builds an AndEngine main-menu activity: onLoadResources packs the menu, option, theme and
 * game-mode images into three texture atlases, onLoadScene assembles one scene from them, and
 * onLoadComplete animates the menu buttons in. The menu buttons and the game-mode dialog hang off
 * one tiny anchor rectangle, which the option dialog is also built against, so sliding the anchor
 * by a screen width or height changes which panel is on screen, while the theme chooser bar sits
 * on the scene itself. One area-touch listener dispatches every tap, gated by isSaveToResponse and
 * a five-second wait after the intro animation. Play turns the checked operations and number range
 * into a string extra for the game activity, and a theme change restarts the activity so the
 * themed logo is loaded again.
 */
package com.talvovex.common.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talvovex.common.HighScore;
import com.talvovex.common.constant.M;
import com.talvovex.common.game.MBaseGameActivity;
import com.talvovex.common.menu.themechooser.ThemeBtn;
import com.talvovex.common.menu.themechooser.ThemeChooserBar;
import com.talvovex.common.menu.themechooser.ThemePreferences;
import com.talvovex.common.sound.SndOption;
import com.talvovex.common.util.MUtil;
import com.talvovex.listapp.R;
import com.talvovex.mathtetrislite.GameActivity;
import com.talvovex.popup.PopupDialogQuit;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Acts as its own scene touch listener, so every touch area registered on mMenuScene reports to
 * onAreaTouched below.
 */
public abstract class MMenu extends MBaseGameActivity implements Scene.IOnAreaTouchListener, IMMenu {

	protected Camera mCamera;
	/**
	 * Camera size in scene units; onLoadResources and every layout step read these, so they must
	 * already hold the camera size when resources load.
	 */
	protected int CAMERA_WIDTH;
	protected int CAMERA_HEIGHT;

	protected Scene mMenuScene;
	// Texture & Region for MenuScene
	protected BuildableBitmapTextureAtlas mCommonMenuTexture;
	protected TextureRegion logoRegion;
	protected TextureRegion menuBgRegion;
	protected TextureRegion playRegion;
	protected TextureRegion optionRegion;
	protected TextureRegion highscoreRegion;
	protected TextureRegion aboutRegion;
	protected TextureRegion shareRegion;

	protected TextureRegion dialogBoxTexture;
	private TextureRegion closeBtnRegion;

	protected Sprite logoSprite;
	protected Sprite newgameBtn;
	protected Sprite highscoreBtn;
	protected Sprite optionBtn;
	protected Sprite aboutBtn;
	protected Sprite shareBtn;
	/**
	 * The items animateMenuIn scales in, in this order; shareBtn is not among them, so it appears
	 * without the intro animation.
	 */
	protected Sprite[] menuItems;

	
	// Theme
	protected BuildableBitmapTextureAtlas mThemeBitmapTextureAtlas;

	private TextureRegion currentThemeRegion;

	private TextureRegion themeSpringRegion;
	private TextureRegion themeSummerRegion;
	private TextureRegion themeAutumnRegion;
	private TextureRegion themeWinterRegion;
	private TextureRegion themeLabelRegion;
	private TextureRegion themeChooserBarRegion;

	
	/**
	 * Loaded as one column by two rows, giving two tiles per checkbox image.
	 */
	private TiledTextureRegion checkboxGroupRegion;
	private TiledTextureRegion checkBoxRegion;
	
	// GAMEMODE
	private TextureRegion gameModeRegion;
	private TextureRegion addRegion;
	private TextureRegion subRegion;
	private TextureRegion multiRegion;
	private TextureRegion divideRegion;
	private TextureRegion ranger10;
	private TextureRegion ranger20;
	private TextureRegion ranger50;

	private MCheckBox additionCB;
	private MCheckBox substractionCB;
	private MCheckBox multiplicationCB;
	private MCheckBox divisionCB;

	private MCheckBox oneTo10CB;
	private MCheckBox oneTo20CB;
	private MCheckBox oneTo50CB;
	
	private Rectangle backBtn;
	private Rectangle playBtn;

	// Theme Chooser
	private ThemeBtn mThemeBtn;
	
	// OPTION
	private SndOption mOption;

	private TextureRegion soundOptLabelRegion;
	private TextureRegion sndeffectLabelRegion;
	private TextureRegion bgmusicOptLabelRegion;
	/**
	 * One column by two rows: tile 0 is shown while the option is on and tile 1 while it is off.
	 */
	private TiledTextureRegion sndOptTexture;
	private TiledTextureRegion musicOptTexture;
	
	/**
	 * Screen-to-camera scale in x divided by that in y, recomputed on each onLoadResources; it is
	 * 1 when the display has the camera's aspect ratio.
	 */
	public static float scaleRatio;
	private ThemeChooserBar mThemeChooserBar;

	private OptionDialog mOptionDialog;
	
	/**
	 * Theme read from preferences when the scene was built; closeThemeBar compares the stored
	 * preference against it to decide whether a restart is needed.
	 */
	private int currentTheme;
	protected ThemePreferences mThemePreferences;
	
	/**
	 * False while the anchor is sliding between panels; each slide's finish listener sets it back
	 * to true, and onAreaTouched ignores every touch meanwhile.
	 */
	private boolean isSaveToResponse;
	/**
	 * Wall-clock milliseconds at which animateMenuIn started; onAreaTouched ignores touches for
	 * 5000 ms after it.
	 */
	private long timeSinceAnimate;
	private int gameMode;
	
	/**
	 * Parent of the menu items and the game-mode dialog; moving this one entity moves them all
	 * together.
	 */
	private Rectangle anchor;

	private PopupDialogQuit adsQuitDialog;
	/**
	 * Set only by restartMenu, so onDestroy can tell a theme restart from a real quit.
	 */
	private boolean restarting;
	
	/**
	 * Weights added up in startNewGame for each checked operation box; ADDITION + SUBSTRATION is 3
	 * and MULTIPLICATION + DIVISION is 9, which the switch there matches as combined modes.
	 */
	private final static int ADDITION = 1;
	private final static int SUBSTRATION = 2;
	private final static int MULTIPLICATION = 4;
	private final static int DIVISION = 5;

	
	@Override
	public void onLoadResources() {

		// Prepare scaleRatio
		// ===============================
		DisplayMetrics mDM = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDM);

		int w = mDM.widthPixels;
		int h = mDM.heightPixels;
		// For example a 720x1280 display with a 480x800 camera gives sX 1.5 and sY 1.6, so
		// scaleRatio is 0.9375.
		float sX = (float) w / CAMERA_WIDTH;
		float sY = (float) h / CAMERA_HEIGHT;
		scaleRatio = sX / sY;
		
		mOption = new SndOption(this);
		mThemePreferences = new ThemePreferences(this);
		
		// Common Menu
		// =====================
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Shared atlas for the logo, menu buttons, game-mode dialog, checkbox and sound option
		// images; regions are only placed when build runs below.
		mCommonMenuTexture = new BuildableBitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The logo file name carries the current theme number, which is why a theme change needs
		// the activity to restart and reload this region.
		logoRegion = createTextureRegion("menu/" + "logo_"
				+ mThemePreferences.getCurrentTheme() + ".png", mCommonMenuTexture);
		playRegion = createTextureRegion("menu/"
				+ "menu_play_btn.png", mCommonMenuTexture);
		optionRegion = createTextureRegion("menu/"
				+ "menu_opt_btn.png", mCommonMenuTexture);
		aboutRegion = createTextureRegion("menu/"
				+ "menu_about_btn.png", mCommonMenuTexture);
		shareRegion = createTextureRegion("menu/"
				+ "menu_share.png", mCommonMenuTexture);

		gameModeRegion = createTextureRegion("menu/"
				+ "gamemode_dialog.png", mCommonMenuTexture);

		checkBoxRegion = createTiledTextureRegion("menu/"
				+ "checkbox.png", 1, 2, mCommonMenuTexture);
		
		highscoreRegion = createTextureRegion("menu/"
				+ "menu_highscore.png", mCommonMenuTexture);

		soundOptLabelRegion = createTextureRegion("menu/"
				+ "sounds_opt_label.png", mCommonMenuTexture);
		sndeffectLabelRegion = createTextureRegion("menu/"
				+ "snd_effect_opt_label.png", mCommonMenuTexture);
		bgmusicOptLabelRegion = createTextureRegion("menu/"
				+ "music_opt_label.png", mCommonMenuTexture);
		sndOptTexture = createTiledTextureRegion("menu/"
				+ "opt_snd_effect.png", 1, 2, mCommonMenuTexture);
		musicOptTexture = createTiledTextureRegion("menu/"
				+ "opt_music.png", 1, 2, mCommonMenuTexture);

		// Second atlas for the option dialog, the close button and the theme images used by both
		// the theme button and the chooser bar.
		mThemeBitmapTextureAtlas = new BuildableBitmapTextureAtlas(1024,
				1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		dialogBoxTexture = createTextureRegion("menu/" + "option_dialog.png",
				mThemeBitmapTextureAtlas);
		closeBtnRegion = createTextureRegion("menu/" + "close_btn.png",
				mThemeBitmapTextureAtlas);
		themeLabelRegion = createTextureRegion("menu/" + "label_theme.png",
				mThemeBitmapTextureAtlas);
		themeSpringRegion = createTextureRegion("menu/" + "theme_spring.png",
				mThemeBitmapTextureAtlas);
		themeSummerRegion = createTextureRegion("menu/" + "theme_summer.png",
				mThemeBitmapTextureAtlas);
		themeAutumnRegion = createTextureRegion("menu/" + "theme_autumn.png",
				mThemeBitmapTextureAtlas);
		themeWinterRegion = createTextureRegion("menu/" + "theme_winter.png",
				mThemeBitmapTextureAtlas);
		themeChooserBarRegion = createTextureRegion("menu/" + "theme_chooser_bar.png",
				mThemeBitmapTextureAtlas);
		currentThemeRegion = createTextureRegion("menu/" + "current_theme.png",
				mThemeBitmapTextureAtlas);
		
		loadBackground();
		
		BuildableBitmapTextureAtlas otherTexture = new BuildableBitmapTextureAtlas(
				512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		checkboxGroupRegion = createTiledTextureRegion("menu/" + "group.png", 1,
				2, otherTexture);
		
		addRegion = createTextureRegion("menu/" + "add.png",
				otherTexture);
		subRegion = createTextureRegion("menu/" + "substract.png",
				otherTexture);
		multiRegion = createTextureRegion("menu/" + "multi.png",
				otherTexture);
		ranger10 = createTextureRegion("menu/" + "ranger10.png",
				otherTexture);
		ranger20 = createTextureRegion("menu/" + "ranger20.png",
				otherTexture);
		ranger50 = createTextureRegion("menu/" + "ranger50.png",
				otherTexture);
		divideRegion = createTextureRegion("menu/" + "divide.png",
				otherTexture);
		try {
			// Packing places every region created above into its atlas with 1 pixel of spacing; it
			// has to happen before loadTextures uploads the atlases.
			mCommonMenuTexture
					.build(new BlackPawnTextureBuilder<>(
							1));
			mThemeBitmapTextureAtlas
					.build(new BlackPawnTextureBuilder<>(
							1));
			otherTexture
					.build(new BlackPawnTextureBuilder<>(
							1));
		} catch (Exception e) {
			
		}
		
		mEngine.getTextureManager().loadTextures(mCommonMenuTexture,
				mThemeBitmapTextureAtlas, otherTexture);

	}

	@Override
	public Scene onLoadScene() {

		// Logs the frame rate for the whole engine run.
		mEngine.registerUpdateHandler(new FPSLogger());
		// Runs before loadScene because the theme button and chooser bar are set to currentTheme
		// while being built.
		initGame();

		loadScene();

		return mMenuScene;
	}

	private void initGame() {
		currentTheme = mThemePreferences.getCurrentTheme();
	}

	private void loadScene() {

		// Order matters: loadMenuScene creates mMenuScene and anchor, which the option dialog and
		// the chooser bar both use.
		loadMenuScene();
		loadOptionScene();
		loadThemeChooserBar();

	}

	private void loadMenuScene() {

		mMenuScene = new Scene();
		// Full-screen background sprite with GL dithering turned on as it starts drawing, which
		// softens colour banding in gradients.
		mMenuScene.setBackground(new SpriteBackground(new BaseSprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT, menuBgRegion) {
			@Override
			protected void onInitDraw(GL10 pGL) {
				super.onInitDraw(pGL);
				GLHelper.enableDither(pGL);
			}
		}));

		// Menu Scene Items
		loadMenuSceneItem();

		// Sits at the bottom-left corner: its top is the camera height minus the image height.
		shareBtn = new Sprite(0f, CAMERA_HEIGHT - shareRegion.getHeight(),
				shareRegion);
		
		anchor = new Rectangle(0, 0, 0.1F, 0.1F);

		// GAMEMENU
		// ==========================================
		menuItems = new Sprite[5];
		// loadMenuSceneItem must have created these sprites, since the array, centering and touch
		// registration below all read them.
		menuItems[0] = logoSprite;
		menuItems[1] = newgameBtn;
		menuItems[2] = highscoreBtn;
		menuItems[3] = optionBtn;
		menuItems[4] = aboutBtn;

		// Centers each item horizontally on the camera; their vertical positions come from whoever
		// created them.
		MUtil.alignCenterX(logoSprite, CAMERA_WIDTH);
		MUtil.alignCenterX(newgameBtn, CAMERA_WIDTH);
		MUtil.alignCenterX(highscoreBtn, CAMERA_WIDTH);
		MUtil.alignCenterX(optionBtn, CAMERA_WIDTH);
		MUtil.alignCenterX(aboutBtn, CAMERA_WIDTH);

		mMenuScene.registerTouchArea(newgameBtn);
		mMenuScene.registerTouchArea(highscoreBtn);
		mMenuScene.registerTouchArea(optionBtn);
		mMenuScene.registerTouchArea(aboutBtn);
		mMenuScene.registerTouchArea(shareBtn);

		// Attaching to anchor rather than the scene is what lets the panel slides move these
		// buttons off screen.
		anchor.attachChild(logoSprite);
		anchor.attachChild(newgameBtn);
		anchor.attachChild(highscoreBtn);
		anchor.attachChild(optionBtn);
		anchor.attachChild(aboutBtn);
		anchor.attachChild(shareBtn);

		// Needs anchor to exist, since the dialog it builds is attached to it.
		createGameModeDialog();

		mMenuScene.attachChild(anchor);

		mMenuScene.setOnAreaTouchListener(this);
	}

	private void createGameModeDialog() {
		// The dialog is positioned relative to anchor, so it is on screen only after
		// showChooseGameModeDialog slides anchor left by one camera width.
		Sprite dialog = new Sprite(0, 0, gameModeRegion);
		MUtil.centerEntity(dialog, CAMERA_WIDTH, CAMERA_HEIGHT);
		MUtil.alignCenterX(CAMERA_WIDTH, dialog, CAMERA_WIDTH);

		// Invisible hit zones in dialog coordinates, laid over the back and play buttons drawn in
		// the dialog image.
		backBtn = new Rectangle(19, 470, 140, 60);
		playBtn = new Rectangle(301, 470, 126, 60);
		backBtn.setAlpha(0);
		playBtn.setAlpha(0);
		
		dialog.attachChild(backBtn);
		dialog.attachChild(playBtn);
		
		mMenuScene.registerTouchArea(backBtn);
		mMenuScene.registerTouchArea(playBtn);
		
		// Both groups receive the same list, so each can reach the other group.
		ArrayList<MCBGroup> linkGroups = new ArrayList<MCBGroup>();
		MCBGroup group1 = new MCBGroup(checkboxGroupRegion);
		MCBGroup group2 = new MCBGroup(checkboxGroupRegion);
		linkGroups.add(group1);
		linkGroups.add(group2);
		additionCB = new MCheckBox(72, 143, checkBoxRegion);
		additionCB.addTitle(new Sprite(0, 0, addRegion));
		
		substractionCB = new MCheckBox(72, 191, checkBoxRegion);
		substractionCB.addTitle(new Sprite(0, 0, subRegion));
		
		group1.addCB(additionCB, 9, 8);
		group1.addCB(substractionCB, 201, 8);
		
		multiplicationCB = new MCheckBox(72, 237, checkBoxRegion);
		multiplicationCB.addTitle(new Sprite(0, 0, multiRegion));
		
		divisionCB = new MCheckBox(72, 237, checkBoxRegion);
		divisionCB.addTitle(new Sprite(0, 0, divideRegion));

		group2.addCB(multiplicationCB, 9, 8);
		group2.addCB(divisionCB, 255, 8);
		
		// Number-range boxes are attached straight to the dialog; onAreaTouched keeps exactly one
		// of them checked.
		oneTo10CB = new MCheckBox(34, 330, checkBoxRegion);
		oneTo10CB.addTitle(new Sprite(0, 0, ranger10));
		oneTo20CB = new MCheckBox(34, 375, checkBoxRegion);
		oneTo20CB.addTitle(new Sprite(0, 0, ranger20));
		oneTo50CB = new MCheckBox(34, 422, checkBoxRegion);
		oneTo50CB.addTitle(new Sprite(0, 0, ranger50));
		
		group1.setGroup(linkGroups);
		group2.setGroup(linkGroups);
		
		group1.setPosition(25, 153);
		group2.setPosition(25, 223);
		
		dialog.attachChild(group1);
		dialog.attachChild(group2);
		
		group2.unFocus();
		
		dialog.attachChild(oneTo10CB);
		dialog.attachChild(oneTo20CB);
		dialog.attachChild(oneTo50CB);
		
		// Defaults, so pressing play without changing anything yields addition with the range 1 to
		// 10.
		additionCB.check();
		oneTo10CB.check();
		
		// onAreaTouched has no branch for the four operation boxes; registering them here is what
		// lets their touches reach the scene.
		mMenuScene.registerTouchArea(additionCB);
		mMenuScene.registerTouchArea(substractionCB);
		mMenuScene.registerTouchArea(multiplicationCB);
		mMenuScene.registerTouchArea(divisionCB);
		
		mMenuScene.registerTouchArea(oneTo10CB);
		mMenuScene.registerTouchArea(oneTo20CB);
		mMenuScene.registerTouchArea(oneTo50CB);
		anchor.attachChild(dialog);
	}

	private void loadOptionScene() {
		// Built against anchor and the camera size; the option, label, toggle and close images
		// come from the two atlases loaded earlier.
		mOptionDialog = new OptionDialog(anchor, CAMERA_WIDTH, CAMERA_HEIGHT,
				dialogBoxTexture, optionRegion, soundOptLabelRegion,
				sndeffectLabelRegion, bgmusicOptLabelRegion, sndOptTexture,
				musicOptTexture, closeBtnRegion);
		// Shows the saved sound and music settings on the toggle tiles as soon as the dialog
		// exists.
		mOptionDialog.setSndBtnState(mOption.isSoundOn(), mOption.isMusicOn());
		mOptionDialog.regisTouchAreaToScene(mMenuScene);
		Sprite themeLabel = new Sprite(24f, 262f, themeLabelRegion);
		mOptionDialog.attachChild(themeLabel);
		// Shows the current theme inside the option dialog; tapping it opens the chooser bar.
		mThemeBtn = new ThemeBtn(174f, 323f, themeSpringRegion,
				themeSummerRegion, themeAutumnRegion, themeWinterRegion);
		mThemeBtn.setTheme(currentTheme);
		mOptionDialog.attachChild(mThemeBtn);
		mMenuScene.registerTouchArea(mThemeBtn);
	}

	private void animateMenuIn() {

		timeSinceAnimate = System.currentTimeMillis();

		int i;
		// Every item starts squashed to zero width so it is hidden until its own scale step runs.
		for (i = 0; i < menuItems.length; i++) {
			menuItems[i].setScaleX(0);
		}

		for (i = 0; i < menuItems.length; i++) {
			menuItems[i].clearEntityModifiers();
			// Item i waits i*0.75+1.5 seconds, then grows in x from 0 to 1 over 0.5 seconds with y
			// held at 1; the last item (i=4) starts at 4.5 s and ends at 5.0 s, matching the 5000
			// ms touch gate.
			menuItems[i].registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(i * 0.75F + 1.5F), new ScaleAtModifier(
							0.5F, 0, 1F, 1F, 1F, 0, 0)));
		}

		isSaveToResponse = true;
	}

	@Override
	public void onLoadComplete() {
		// Runs once the engine has the scene, so the intro plays on first display.
		animateMenuIn();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Both conditions must hold: the intro has had five seconds to finish, and no panel slide
		// is in progress.
		if (System.currentTimeMillis() - timeSinceAnimate > 5000
				&& isSaveToResponse) {

			// Only the press counts; move and release events on the same area are ignored.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

				// GAMEMENU
				if (pTouchArea.equals(newgameBtn)) {

					showChooseGameModeDialog();
					
				} else if (pTouchArea.equals(aboutBtn)) {

					// Android dialogs and activity starts belong to the UI thread, so these are
					// posted there with runOnUiThread.
					MMenu.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAboutDialog();
						}
					});

				} else if (pTouchArea.equals(shareBtn)) {

					MMenu.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showShareDialog();
						}
					});

				} else if (pTouchArea.equals(highscoreBtn)) {

					MMenu.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showHighscoreDialog();
						}
					});

				} else if (pTouchArea.equals(optionBtn)) {

					// Needs no UI thread, since it only sets an entity modifier on anchor.
					showOptionDialog();

				} else if (!mThemeChooserBar.isShowing
						&& mOptionDialog.isShowing) {

					// Reached only while the option panel is up and the theme bar is closed; in
					// that state taps never fall through to the game-mode or theme-bar branches
					// below.
					if (pTouchArea.equals(mOptionDialog.toggleSndOption)) {

						// Saves the inverted setting, then reads it back to pick the tile, so the
						// image always matches what was stored.
						mOption.saveSndOpt(!mOption.isSoundOn());
						if (mOption.isSoundOn()) {
							mOptionDialog.toggleSndOption
									.setCurrentTileIndex(0);
						} else {
							mOptionDialog.toggleSndOption
									.setCurrentTileIndex(1);
						}

					} else if (pTouchArea
							.equals(mOptionDialog.toggleMusicOption)) {
						mOption.saveMusicOpt(!mOption.isMusicOn());
						if (mOption.isMusicOn()) {
							mOptionDialog.toggleMusicOption
									.setCurrentTileIndex(0);
						} else {
							mOptionDialog.toggleMusicOption
									.setCurrentTileIndex(1);
						}

					} else if (pTouchArea.equals(mThemeBtn)) {

						// The theme bar is opened from the option panel; while it shows, the
						// branch above is skipped and taps reach the theme-bar branch below.
						mThemeChooserBar.showMe();

					} else if (pTouchArea.equals(mOptionDialog.closeBtn)) {

						backToMenuFromOpt();
					}
				} else if (pTouchArea.equals(backBtn)) {
					// The game-mode dialog's buttons are checked only after the menu and option
					// branches fail to match.
					backToMenuFromGamemode();
				} else if (pTouchArea.equals(playBtn)) {
					startNewGame();
				} else if (pTouchArea.equals(oneTo10CB)) {
					// The three range boxes act as radio buttons: the tapped one is checked and
					// the other two cleared.
					oneTo10CB.check();
					oneTo20CB.uncheck();
					oneTo50CB.uncheck();
				} else if (pTouchArea.equals(oneTo20CB)) {
					oneTo10CB.uncheck();
					oneTo20CB.check();
					oneTo50CB.uncheck();
				} else if (pTouchArea.equals(oneTo50CB)) {
					oneTo10CB.uncheck();
					oneTo20CB.uncheck();
					oneTo50CB.check();
				} else if (mThemeChooserBar.isShowing) {
					// Handled last, so these taps are seen only when no earlier branch matched.
					if (pTouchArea.equals(mThemeChooserBar.closeBtn())) {

						closeThemeBar();

					} else if (pTouchArea.equals(mThemeChooserBar
							.springTheme())) {
						// Theme indexes run 0 to 3; the choice is stored at once, but it only
						// takes effect when the bar is closed.
						mThemeChooserBar.setTheme(0);
						mThemePreferences.setCurrentTheme(0);
					} else if (pTouchArea
							.equals(mThemeChooserBar.summerTheme())) {
						mThemeChooserBar.setTheme(1);
						mThemePreferences.setCurrentTheme(1);
					} else if (pTouchArea
							.equals(mThemeChooserBar.autumnTheme())) {
						mThemeChooserBar.setTheme(2);
						mThemePreferences.setCurrentTheme(2);
					} else if (pTouchArea
							.equals(mThemeChooserBar.winterTheme())) {
						mThemeChooserBar.setTheme(3);
						mThemePreferences.setCurrentTheme(3);
					}
				}
			}

		}
		// Every touch is reported as not consumed, whatever branch ran.
		return false;
	}

	private void loadThemeChooserBar() {
		// Uses the same close button region as the option dialog and the same four theme images as
		// the theme button.
		mThemeChooserBar = new ThemeChooserBar(themeChooserBarRegion,
				currentThemeRegion, closeBtnRegion, themeSpringRegion,
				themeSummerRegion, themeAutumnRegion, themeWinterRegion);
		mThemeChooserBar.setTheme(currentTheme);
		mThemeChooserBar.regisTouchAreaToScene(mMenuScene);
		// Attached to the scene, not to anchor, so it stays in place while the panels slide.
		mMenuScene.attachChild(mThemeChooserBar);
	}

	private void closeThemeBar() {
		
		mThemeChooserBar.closeMe();
		
		// The preference was written when a theme was tapped; comparing it with the value read at
		// load tells whether anything changed.
		if (currentTheme != mThemePreferences.getCurrentTheme()) {
			mThemeBtn.setTheme(mThemePreferences.getCurrentTheme());
			Toast.makeText(this, "Changing theme...", Toast.LENGTH_LONG).show();
			// The toast is shown before the restart tears down this activity.
			restartMenu();
		}
	}

	private void showChooseGameModeDialog() {

		// Touches stay disabled until the slide finishes, so a second tap cannot start a competing
		// slide.
		isSaveToResponse = false;

		anchor.clearEntityModifiers();
		// Moves anchor from x 0 to minus one camera width over 1.55 seconds with an elastic ease,
		// replacing any slide still running.
		anchor.registerEntityModifier(new MoveXModifier(1.55F, 0,
				-CAMERA_WIDTH,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isSaveToResponse = true;
					}
				}, EaseElasticOut.getInstance()));
	}
	
	private void backToMenuFromGamemode() {

		isSaveToResponse = false;

		anchor.clearEntityModifiers();
		// Reverse slide, from minus one camera width back to 0, again with touches disabled until
		// it finishes.
		anchor.registerEntityModifier(new MoveXModifier(1.55F, -CAMERA_WIDTH,
				0,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isSaveToResponse = true;
					}
				}, EaseElasticOut.getInstance()));
	}

	private void showOptionDialog() {
		// Set before the slide starts, so taps on the option controls are accepted once the slide
		// ends.
		mOptionDialog.isShowing = true;

		isSaveToResponse = false;

		anchor.clearEntityModifiers();
		// Slides anchor up by one camera height over 1.75 seconds, taking the menu off the top and
		// bringing the option dialog into view.
		anchor.registerEntityModifier(new MoveYModifier(1.75F, 0,
				-CAMERA_HEIGHT,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isSaveToResponse = true;
					}
				}, EaseElasticOut.getInstance()));
	}

	private void backToMenuFromOpt() {

		isSaveToResponse = false;

		// Cleared at once, so while sliding back the option branch of onAreaTouched no longer
		// applies.
		mOptionDialog.isShowing = false;
		anchor.clearEntityModifiers();
		anchor.registerEntityModifier(new MoveYModifier(1.75F,
				-CAMERA_HEIGHT,0,
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						isSaveToResponse = true;
					}
				}, EaseElasticOut.getInstance()));

	}

	// Add : + 1
	// Sub2 : + 2
	// Mul2 :+ 4
	// Div2 :+ 5
	private void startNewGame() {
		// For example addition plus subtraction gives 1 + 2 = 3, which the switch maps to
		// M.MODE_ADD_SUBTRACT; no box checked gives 0, which falls to the default.
		gameMode = 0;
		if (additionCB.isCheck()) {
			gameMode += ADDITION;
		}
		if (substractionCB.isCheck()) {
			gameMode += SUBSTRATION;
		}
		if (multiplicationCB.isCheck()) {
			gameMode += MULTIPLICATION;
		}
		if (divisionCB.isCheck()) {
			gameMode += DIVISION;
		}
		
		// Only the six sums listed have their own mode; every other sum becomes M.MODE_TYPING.
		switch (gameMode) {
			case ADDITION:
				gameMode = M.MODE_ADD;
				break;
			case SUBSTRATION:
				gameMode = M.MODE_SUBTRACT;
				break;
			case ADDITION + SUBSTRATION:
				gameMode = M.MODE_ADD_SUBTRACT;
				break;
			case MULTIPLICATION:
				gameMode = M.MODE_MULTI;
				break;
			case DIVISION:
				gameMode = M.MODE_DIVISION;
				break;
			case MULTIPLICATION + DIVISION:
				gameMode = M.MODE_MULTI_DIVIDE;
				break;
			default:
				gameMode = M.MODE_TYPING;
		}

		// The extra has the form mode,low,high: with addition alone and the 1-20 box checked it is
		// the value of M.MODE_ADD followed by ",1,20".
		String mode = gameMode + ",";
		// The ranges are tested from largest to smallest, and 1-10 is the fallback when neither
		// larger box is checked.
		if (oneTo50CB.isCheck()) {
			mode += "1,50";
		} else if (oneTo20CB.isCheck()) {
			mode += "1,20";
		} else {
			mode += "1,10";
		}
		// The menu activity is not finished here, so it is still there when the game activity
		// closes.
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("GAME_MODE", mode);
		startActivity(intent);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();

		try {
			// The sound settings are re-read on resume so changes made while another activity was
			// in front are picked up; each tile shows its option's state (0 on, 1 off).
			mOption = new SndOption(this);

			mOptionDialog.toggleSndOption.setCurrentTileIndex(mOption.isSoundOn() ? 0 : 1);
			mOptionDialog.toggleMusicOption.setCurrentTileIndex(mOption.isMusicOn() ? 0 : 1);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back closes whatever sits on top: first the theme bar, then the option panel, and only
		// from the bare menu does it show the quit popup.
		if (pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (pKeyCode) {
			case KeyEvent.KEYCODE_BACK:
				try {
					if (mThemeChooserBar.isShowing) {
						closeThemeBar();
						return true;
					} else if (mOptionDialog.isShowing) {
						backToMenuFromOpt();
						return true;
					} else {
						adsQuitDialog.show(100);
						return true;
					}

				} catch (final Exception e) {
				}
			}
		}
		// Other keys, and any back press whose handling threw, go to the base class.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	// Dialog
	private void showAboutDialog() {

		// Skipped when the activity has no window focus, so no dialog is shown over another
		// window.
		if (hasWindowFocus()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(com.talvovex.mathtetrislite.R.string.about)).setTitle(
					getString(R.string.app_name));

			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	private void showShareDialog() {

		if (hasWindowFocus()) {

			// Plain-text send intent wrapped in a chooser so the user picks which app shares the
			// message.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT,
					"I just played "
							+ getResources().getString(R.string.app_name)
							+ " , an attractive android game. "
							+ "It's free at http://games.example/");

			Intent chooseIntent = Intent.createChooser(intent,
					"Choose...");
			startActivity(chooseIntent);

		}
	}

	/**
	 * Yes finishes the activity, and with restarting false onDestroy then ends the process; No
	 * only dismisses the dialog.
	 */
	private void showExitConfirm() {

		if (hasWindowFocus()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage("Do you really want to quit?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							MMenu.this.finish();
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.cancel();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	private void showHighscoreDialog() {

		if (hasWindowFocus()) {

			// Reads the saved scores and lists HighScore.TOTAL_SAVED_SCORE entries, one per line.
			HighScore mHighScore = new HighScore(this);

			StringBuilder message = new StringBuilder();
			for (int i = 0; i < HighScore.TOTAL_SAVED_SCORE; ++i) {
				// Ranks below ten get a leading zero, so i=8 prints "09. " and i=9 prints "10. ".
				message.append((i < 9 ? "0" : "")
						+ (i + 1)
						+ ". "
								+ mHighScore.getHighScore(i)
								+ "\n");
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so only the Close button dismisses it.
			builder.setCancelable(false)
					.setTitle("HighScore")
					.setMessage(message.toString())
					.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void restartMenu() {
		// Reuses the intent that started this menu, so the new instance starts the same way but
		// loads the newly saved theme.
		Intent intent = getIntent();
		// Set before finish so onDestroy sees it and leaves the process running.
		restarting = true;
		finish();
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Created with the activity, because the back key handler shows it from the bare menu.
		adsQuitDialog = new PopupDialogQuit(this, false, 1);
	}

	@Override
	protected void onDestroy() {
		// Releases the quit popup before the base class tears the activity down.
		adsQuitDialog.onDestroy();
		super.onDestroy();
		
		// Only a menu that quits ends the process; a restart or a rotation leaves it running.
		if (isFinishing() && !restarting) {
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
	}

}
