/*
 * Spark sprite that starts hidden; setVel shows it and moves it a fixed step per update, and after
 * 1.5 s it stops and hides.
 */
package com.talvovex.mathtetris.effect;

import com.talvovex.common.util.MUtil;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Star extends Sprite {

	private float velY = 0, velX = 0;
	public Star(TextureRegion starTexture) {
		super(0, 0, starTexture);
		MUtil.invisibleEntity(this);
	}
	
	public void setVel(float velX, float velY) {
		MUtil.visibleEntity(this);
		// Drops an earlier timer so a pending stop from a previous burst cannot cut this flight
		// short.
		clearEntityModifiers();
		this.velX = velX;
		this.velY = velY;
		fly();
	}
	
	private void fly() {
		registerEntityModifier(new DelayModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				velY = velX = 0;
				MUtil.invisibleEntity(Star.this);
			}
		}));
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Velocity is per update, not per second, so distance depends on frame rate; e.g. 2 per
		// update over 90 updates is 180 units.
		mX += velX;
		mY += velY;
	}

	
}
