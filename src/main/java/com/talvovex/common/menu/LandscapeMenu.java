/*
 * Landscape form of MMenu. onLoadEngine first calls setScreenSize, which copies the landscape
 * constants into CAMERA_WIDTH and CAMERA_HEIGHT, then builds the camera and a full-screen
 * landscape engine from them. loadBackground loads one fixed landscape background asset into
 * mCommonMenuTexture. loadMenuSceneItem builds the logo and four button sprites at fixed vertical
 * offsets.
 */
package com.talvovex.common.menu;

import com.talvovex.common.constant.M;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class LandscapeMenu extends MMenu {

    @Override
    public void setScreenSize() {
        CAMERA_WIDTH = M.LANSCAPE_WIDTH;
        CAMERA_HEIGHT = M.LANSCAPE_HEIGHT;
    }

    @Override
    public Engine onLoadEngine() {
        // Must run before the Camera is built, or the camera would take whatever
        // CAMERA_WIDTH/HEIGHT held before.
        setScreenSize();
        mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
                new FillResolutionPolicy(), mCamera);
        return new Engine(engineOptions);
    }

    @Override
    public void loadBackground() {
        menuBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mCommonMenuTexture, this,
                "menu/landscape_bg.png");
    }
    
    @Override
    public void loadMenuSceneItem() {
        // Every sprite starts at x 0; only the y offsets differ, from 15 for the logo to 387 for
        // the last button.
        logoSprite = new Sprite(0, 15, logoRegion);
        newgameBtn = new Sprite(0, 150, playRegion);
        highscoreBtn = new Sprite(0, 234, highscoreRegion);
        optionBtn = new Sprite(0, 309, optionRegion);
        aboutBtn = new Sprite(0, 387, aboutRegion);
    }
}
