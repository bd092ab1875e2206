/*
 * Rectangle carrying 25 Snow sprites as one layer that move can scroll vertically; its own update
 * wraps the layer's Y so the flakes keep coming back into view.
 */
package com.talvovex.mathtetris.effect;

import com.talvovex.common.constant.M;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SnowFall extends Rectangle {

	private Snow[] snows;
	
	public SnowFall(TextureRegion snowTexture) {
		super(0, 0, 0.1f, 0.1f);
		snows = new Snow[25];
		for (int i = 0; i < snows.length; i++) {
			snows[i] = new Snow(snowTexture);
			attachChild(snows[i]);
		}
	}
	
	public void addToScene(Scene scene, int layer) {
		scene.getChild(layer).attachChild(this);
	}
	
	public void move(float delta) {
		mY += delta;
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Wraps both ways: above -CAMERA_HEIGHT jumps to CAMERA_HEIGHT, past CAMERA_HEIGHT + 10 to
		// -CAMERA_HEIGHT + 10.
		if (mY < -M.CAMERA_HEIGHT) mY = M.CAMERA_HEIGHT;
		if (mY > M.CAMERA_HEIGHT + 10) mY = -M.CAMERA_HEIGHT + 10;
	}

}
