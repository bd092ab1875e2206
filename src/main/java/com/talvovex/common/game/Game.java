/*
 * Base activity for an engine-driven game screen that wraps the subclass's own scene with a shared
 * pause dialog, sound and music toggles, a link button and an ad banner. The engine calls
 * onLoadResources, then onLoadScene, then onLoadComplete. onLoadResources reads the saved sound
 * options and builds the pause textures before the IMGame hooks load the subclass's textures,
 * fonts and sounds. onLoadScene runs initGame and loadGameScene, which must set mMainScene, and
 * then builds the pause scene. Child scenes go onto mMainScene through showAScene, which is gated
 * by mHasSceneFocus, and come off through dismissMScene. The back key and onPauseGame both open
 * the pause dialog.
 */
package com.talvovex.common.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talvovex.common.constant.M;
import com.talvovex.common.sound.MSoundManager;
import com.talvovex.common.sound.SndOption;
import com.talvovex.common.util.MUtil;
import com.talvovex.mathtetrislite.R;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public abstract class Game extends MBaseGameActivity implements Scene.IOnAreaTouchListener, IMGame {

    @Override
    protected void onSetContentView() {
        // The game_screen layout must contain game_id. The render surface is created here and
        // added into that layout by code rather than declared in XML.
        super.setContentView(R.layout.game_screen);

        final RelativeLayout relativeLayout = findViewById(R.id.game_id);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // Passing false asks GLSurfaceView for an EGL config without a depth buffer.
        mRenderSurfaceView.setEGLConfigChooser(false);
        // The engine is the renderer, so it draws every frame into this view.
        mRenderSurfaceView.setRenderer(mEngine);

        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super
                .createSurfaceViewLayoutParams());
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
    }

    /**
     * True while no child scene is shown through showAScene. While it is false, showAScene does
     * nothing.
     */
    protected boolean mHasSceneFocus;
    protected Scene mMainScene;
    protected Camera mCamera;
    /**
     * Decides whether the back key dismisses the current child scene or tries to show the pause
     * dialog instead.
     */
    protected boolean mSceneCancelable;

    @Override
    public void onLoadResources() {
        // The base path must be set before any createFromAsset call, so a path such as
        // menu/dialog.png loads from gfx/menu/dialog.png.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        mOption = new SndOption(this);
        // Seeds the sound manager's flags from the saved options before any sound or music is
        // loaded.
        MSoundManager.setOption(mOption.isSoundOn(), mOption.isMusicOn());

        loadPauseSceneTexture();

        loadGameTexture();

        loadFonts();

        loadSounds();
    }

    protected BuildableBitmapTextureAtlas mPauseSceneBuildableTexture;

    protected TextureRegion dialogBoxTexture;
    private TextureRegion pauseTitleTexture;
    private TextureRegion resumeBtnTexture;
    private TextureRegion quitBtnTexture;
    private TiledTextureRegion sndOptTexture;
    private TiledTextureRegion musicOptTexture;

    private void loadPauseSceneTexture() {
        // A single 1024x1024 atlas holds all of the pause dialog images. The regions added below
        // only get their places when build runs.
        mPauseSceneBuildableTexture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        dialogBoxTexture = createTextureRegion("menu/dialog.png", mPauseSceneBuildableTexture);
        pauseTitleTexture = createTextureRegion("menu/pausetitle.png", mPauseSceneBuildableTexture);
        resumeBtnTexture = createTextureRegion("menu/resumebtn_label.png", mPauseSceneBuildableTexture);
        quitBtnTexture = createTextureRegion("menu/quitbtn_label.png", mPauseSceneBuildableTexture);
        // Each toggle image is split into 1 column and 2 rows. onAreaTouched uses tile 0 for on
        // and tile 1 for off.
        sndOptTexture = createTiledTextureRegion("menu/opt_snd_effect.png", 1, 2, mPauseSceneBuildableTexture);
        musicOptTexture = createTiledTextureRegion("menu/opt_music.png", 1, 2, mPauseSceneBuildableTexture);

        try {
            // Packs the regions added above into the atlas with one pixel of spacing. This must
            // happen before the atlas is handed to the texture manager.
            mPauseSceneBuildableTexture.build(new BlackPawnTextureBuilder<>(1));
        } catch (final Exception e) {
        }

        mEngine.getTextureManager().loadTexture(mPauseSceneBuildableTexture);
    }

    @Override
    public Scene onLoadScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());

        // Both flags are set before initGame, so showAScene works from the start.
        mHasSceneFocus = true;
        mSceneCancelable = true;

        initGame();

        loadScene();

        // mMainScene must have been assigned by initGame or loadGameScene, because the engine
        // receives it from here.
        return this.mMainScene;
    }

    public void loadScene() {
        loadGameScene();
        loadPauseScene();
    }

    /**
     * With update false, the child is set with modal update and modal touch, so the main scene
     * stays drawn but is frozen and gets no touches; the pause dialog uses this. With update true,
     * the main scene keeps running underneath.
     */
    protected void showAScene(Scene scene, boolean cancelable, boolean update) {
        if (mHasSceneFocus) {
            mSceneCancelable = cancelable;
            mHasSceneFocus = false;
            if (update) {
                mMainScene.setChildScene(scene);
            } else {
                mMainScene.setChildScene(scene, false, true, true);
            }
        }
    }

    /**
     * Resets the pause flag and focus whichever child scene is showing, and so serves as the
     * single way back to the main scene.
     */
    protected void dismissMScene() {
        isPausedGame = false;
        mHasSceneFocus = true;
        mMainScene.clearChildScene();
    }

    @Override
    public void onLoadComplete() {
        try {
            MSoundManager.playMusic();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The button in game_screen opens a web page. If no app handles the first link, a second
        // link is tried, and if that fails as well the click does nothing.
        m_divmobbutton = findViewById(R.id.btndivmob);

        m_divmobbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "http://m.studio.example/";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        String url = "http://www.amazon.com/gp/mas/dl/android?p=com.talvovex.spacewar.gamelite&showAll=1";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (ActivityNotFoundException e1) {
                    }
                }
            }
        });
        AdView adView = findViewById(R.id.ads);

        // Initiate a generic request to load it with an ad
        AdRequest request = new AdRequest();

        adView.loadAd(request);
    }

    private Button m_divmobbutton = null;

    protected Scene mPauseScene;

    protected boolean isPausedGame;

    private Sprite pauseSceneBg;
    private Sprite resumeBtn;
    private Sprite quitBtn;
    private AnimatedSprite sndOptBtn;
    private AnimatedSprite musicOptBtn;
    /**
     * The dialog's centred x, saved so the slide-in animation in showPauseScene has a fixed
     * target.
     */
    private float orginPauseSceneX;

    private void loadPauseScene() {
        mPauseScene = new Scene();
        mPauseScene.setBackgroundEnabled(false);

        pauseSceneBg = new Sprite(0, 0, dialogBoxTexture);
        // Centres the dialog on the current camera. For example, with a 720-wide landscape camera
        // and a 400-wide dialog, x is (720-400)/2 = 160.
        pauseSceneBg.setPosition((M.CAMERA_WIDTH - pauseSceneBg.getWidth()) / 2, (M.CAMERA_HEIGHT - pauseSceneBg.getHeight()) / 2);

        orginPauseSceneX = pauseSceneBg.getX();

        // Child coordinates are relative to the dialog background, so the whole dialog moves as
        // one unit when it slides.
        Sprite title = new Sprite(139, 25, pauseTitleTexture);
        pauseSceneBg.attachChild(title);

        resumeBtn = new Sprite(154, 106, resumeBtnTexture);
        quitBtn = new Sprite(173, 195, quitBtnTexture);

        MUtil.alignCenterX(title, pauseSceneBg.getWidth());
        MUtil.alignCenterX(resumeBtn, pauseSceneBg.getWidth());
        MUtil.alignCenterX(quitBtn, pauseSceneBg.getWidth());

        pauseSceneBg.attachChild(resumeBtn);
        pauseSceneBg.attachChild(quitBtn);

        // Only registered areas reach onAreaTouched, which tells the four controls apart by
        // comparing identity.
        mPauseScene.registerTouchArea(resumeBtn);
        mPauseScene.registerTouchArea(quitBtn);

        sndOptBtn = new AnimatedSprite(25, 208, sndOptTexture);
        // The music toggle sits 25 px in from the dialog's right edge, mirroring the sound toggle
        // 25 px in from the left.
        musicOptBtn = new AnimatedSprite(pauseSceneBg.getWidth() - musicOptTexture.getTileWidth() - 25, 208, musicOptTexture);

        pauseSceneBg.attachChild(sndOptBtn);
        pauseSceneBg.attachChild(musicOptBtn);

        mPauseScene.registerTouchArea(sndOptBtn);
        mPauseScene.registerTouchArea(musicOptBtn);

        // Shows the off tile when the saved option is off, so the toggles match the state read in
        // onLoadResources.
        if (!mOption.isSoundOn()) {
            sndOptBtn.setCurrentTileIndex(1);
        }

        if (!mOption.isMusicOn()) {
            musicOptBtn.setCurrentTileIndex(1);
        }

        mPauseScene.attachChild(pauseSceneBg);

        mPauseScene.setOnAreaTouchListener(this);
    }

    protected void showPauseScene() {
        isPausedGame = true;
        // Clearing earlier modifiers stops repeated calls from stacking slide animations. Note
        // that isPausedGame is set and the slide runs even when showAScene skips because another
        // child scene holds focus.
        pauseSceneBg.clearEntityModifiers();
        showAScene(mPauseScene, true, false);
        // Slides the dialog from the right edge of the camera (x = CAMERA_WIDTH) to its centred x
        // over 1.55 s, with an elastic ease.
        pauseSceneBg.registerEntityModifier(new MoveXModifier(1.55f, M.CAMERA_WIDTH, orginPauseSceneX, EaseElasticOut.getInstance()));
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
            final float pTouchAreaLocalY) {
        // Only ACTION_DOWN is handled, and false is always returned, so the touch is never marked
        // as consumed.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            if (pTouchArea.equals(resumeBtn)) {
                // Guards resume so it only clears a child scene that is actually shown.
                if (this.mMainScene.hasChildScene()) {
                    this.dismissMScene();
                }
            } else if (pTouchArea.equals(quitBtn)) {
                finish();
            } else if (pTouchArea.equals(sndOptBtn)) {
                // Flips the manager's flag, then picks the tile from the new state: 0 when on, 1
                // when off. The change is saved only in onPauseGame.
                MSoundManager.setSndOpt(!MSoundManager.isSoundOn);

                if (MSoundManager.isSoundOn) {
                    sndOptBtn.setCurrentTileIndex(0);
                } else {
                    sndOptBtn.setCurrentTileIndex(1);
                }
            } else if (pTouchArea.equals(musicOptBtn)) {
                MSoundManager.setMusicOpt(!MSoundManager.isMusicOn);

                if (MSoundManager.isMusicOn) {
                    musicOptBtn.setCurrentTileIndex(0);
                } else {
                    musicOptBtn.setCurrentTileIndex(1);
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back dismisses a cancelable child scene, which includes resuming from the pause
                // dialog. Otherwise it calls showPauseScene, which has no visible scene change
                // while a non-cancelable child scene holds focus.
                if (mMainScene.hasChildScene() && mSceneCancelable) {
                    dismissMScene();
                } else {
                    showPauseScene();
                }
                // Consuming back keeps the activity from closing, so leaving the game goes through
                // the Quit button.
                return true;
            default:
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
        try {
            // Saves the current sound and music flags, pauses the music, and shows the pause
            // dialog, so the game is frozen when the user comes back.
            mOption.saveSndOpt(MSoundManager.isSoundOn, MSoundManager.isMusicOn);
            MSoundManager.pauseMusic();
            showPauseScene();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        try {
            // mOption is only created in onLoadResources, hence the null check. Only the music
            // flag is reapplied from the saved options here.
            if (mOption != null) {
                MSoundManager.setMusicOpt(mOption.isMusicOn());
            }
            MSoundManager.playMusic();
        } catch (Exception e) {
        }
    }

    protected SndOption mOption;
}
