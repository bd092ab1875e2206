package com.talvovex.mathtetris.effect;

import android.graphics.Color;

import com.talvovex.common.constant.M;
import com.talvovex.common.util.MUtil;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class Snow extends Sprite {

	private float rad;
	private float fallSpeed, swayRate;
	
	public Snow(TextureRegion snowTexure) {
		super(0, 0, snowTexure);
		MUtil.setColor(this, Color.WHITE);

		// fallSpeed is a fall of 1–3 per update, and swayRate is from -π up to 0.
		fallSpeed = (float) (1 + Math.random() * 2);
		swayRate = (float) (-Math.PI + Math.random() * Math.PI);
		setScale(MathUtils.random(0.5f, 1.1f));
		
		mX = MathUtils.random(0f, M.CAMERA_WIDTH) - 10;
		mY = MathUtils.random(0f, M.CAMERA_HEIGHT);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// swayRate is converted as if it were degrees, so rad changes by at most about 0.055 per
		// update; X sways by at most 1.
		rad += swayRate / 180 * Math.PI;
		mX -= Math.cos(rad);
		mY += fallSpeed;
		
		if (mY > M.CAMERA_HEIGHT + 10) {
			mY = -10;
		}
		
	 	if (mX >= M.CAMERA_WIDTH || mX <= 0) { // falling over the camera border
			mX = MathUtils.random(0f, M.CAMERA_WIDTH) - 10;
			mY = -10;
		}
	}

}
