/*
 * Fixes the game to landscape. onLoadEngine first sets the shared M camera size to 720x480, so
 * later scene code sees it, and then builds a camera and an engine with sound and music enabled
 * that fill the screen.
 */
package com.talvovex.common.game;

import com.talvovex.common.constant.M;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public abstract class LandscapeGame extends Game {
	
	@Override
	public Engine onLoadEngine() {
		
		M.CAMERA_WIDTH = M.LANSCAPE_WIDTH;
		M.CAMERA_HEIGHT = M.LANSCAPE_HEIGHT;
		
		this.mCamera = new Camera(0, 0, M.CAMERA_WIDTH, M.CAMERA_HEIGHT);
		final EngineOptions mEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.mCamera);
		
		mEngineOptions.setNeedsSound(true);
		mEngineOptions.setNeedsMusic(true);
		
		return new Engine(mEngineOptions);
	}
	
}
