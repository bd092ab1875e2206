package com.talvovex.common.game;

/**
 * Game calls the load hooks from onLoadResources, then initGame and loadGameScene from
 * onLoadScene.
 */
public interface IMGame {
	
	/* Load game scene */
	public void loadGameScene();
	
	/* Load textures */
	public void loadGameTexture();
	
	/* Load fonts */
	public void loadFonts();
	
	/* Load Sounds */
	public void loadSounds();
	
	/* Init game */
	public void initGame();
	
}
