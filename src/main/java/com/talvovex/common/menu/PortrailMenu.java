/*
 * Portrait form of MMenu. onLoadEngine calls setScreenSize first so the camera and the full-screen
 * portrait engine use the portrait constants. loadBackground picks the background asset by the
 * current theme index. loadMenuSceneItem places the logo and four buttons at fixed y offsets.
 */
package com.talvovex.common.menu;

import com.talvovex.common.constant.M;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class PortrailMenu extends MMenu {

    @Override
    public void setScreenSize() {
        CAMERA_WIDTH = M.PORTRAIL_WIDTH;
        CAMERA_HEIGHT = M.PORTRAIL_HEIGHT;
    }

    @Override
    public Engine onLoadEngine() {
        setScreenSize();

        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new FillResolutionPolicy(), mCamera);

        return new Engine(engineOptions);
    }

    @Override
    public void loadBackground() {
        // The asset name comes from the stored theme, for example theme 3 gives "bg_3.png", so
        // mThemePreferences must be set before this runs.
        menuBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCommonMenuTexture, this,
                "bg_" + mThemePreferences.getCurrentTheme() + ".png");
    }
    
    @Override
    public void loadMenuSceneItem() {
        // Every x is 0; the y values run from 82 for the logo to 571 for the last button, 107 px
        // apart after the play button.
        logoSprite = new Sprite(0, 82, logoRegion);
        newgameBtn = new Sprite(0, 250, playRegion);
        highscoreBtn = new Sprite(0, 357, highscoreRegion);
        optionBtn = new Sprite(0, 464, optionRegion);
        aboutBtn = new Sprite(0, 571, aboutRegion);
    }
}
