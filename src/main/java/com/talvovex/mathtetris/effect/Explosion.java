/*
 * Score burst: a tiny rectangle carrying a number text and ten Star sprites, pooled through
 * GameActivity's explosions and explosionsToReuse lists. The constructor only registers a new
 * instance as active; reuse takes the first pooled one, resets it and calls explose. explose shows
 * the text and sends the stars out in a ring when its delay starts, and when the delay ends hides
 * the burst and returns it to the pool.
 */
package com.talvovex.mathtetris.effect;

import com.talvovex.common.util.MUtil;
import com.talvovex.mathtetrislite.GameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class Explosion extends Rectangle {
	private static final int TOTAL_STARS = 10;
	/**
	 * Integer division gives exactly 36, so ten stars cover the full circle.
	 */
	private static final float ANGLE_STEP = 360 / TOTAL_STARS;
	private Star[] stars;
	private ChangeableText pointText;
	private float angle;

	public Explosion(float pX, float pY, Font mFont, int point, TextureRegion starTexture) {
		super (pX, pY, 0.1f, 0.1f);
		this.pointText = new ChangeableText(0, 0, mFont, point+"", HorizontalAlign.LEFT, 10);
		attachChild(pointText);
		MUtil.invisibleEntity(pointText);
		stars = new Star[TOTAL_STARS];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Star(starTexture);
			attachChild(stars[i]);
		}
		GameActivity.explosions.add(this);
	}
	
	public static Explosion reuse(float pX, float pY, int point) {
		// get(0) needs a non-empty pool; it throws otherwise.
		Explosion explosion = GameActivity.explosionsToReuse.get(0);
		GameActivity.explosions.add(explosion);
		GameActivity.explosionsToReuse.remove(explosion);
		explosion.resetMe();
		explosion.setPosition(pX, pY);
		explosion.pointText.setText(point+"");
		// Drops any pending delay so an old timer cannot return this instance to the pool
		// mid-effect.
		explosion.clearEntityModifiers();
		explosion.explose();
		return explosion;
	}
	
	private void resetMe() {
		MUtil.visibleEntity(this);
		MUtil.visibleEntity(pointText);
		for (int i = 0; i < stars.length; i++) {
			stars[i].setPosition(0, 0);
		}
	}
	
	public void addToScene(Scene scene, int layer) {
		scene.getChild(layer).attachChild(this);
	}
	
	private void removeFromScene() {
		MUtil.invisibleEntity(this);
		MUtil.invisibleEntity(pointText);
		GameActivity.explosions.remove(this);
		GameActivity.explosionsToReuse.add(this);
	}

	public void explose() {
		// Start angle 45–65 degrees, so the ring's rotation differs per burst.
		angle = MathUtils.random(0, 20) + 45; 
		registerEntityModifier(new DelayModifier(1.55f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				
				MUtil.visibleEntity(pointText);
				
				for (int i = 0; i < stars.length; i++) {
					Star s = stars[i];
					MUtil.setColor(s);
					// Speed 2 per update along the current angle; e.g. 45° gives vx = vy ≈ 1.41.
					float vy = (float) (Math.sin(angle * Math.PI / 180) * 2);
					float vx = (float) (Math.cos(angle * Math.PI / 180) * 2);
					s.setVel(vx, vy);
					
					angle += ANGLE_STEP;
				}
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Hides it and moves it back to the reuse pool; it stays attached to the scene for
				// the next reuse.
				removeFromScene();
			}
		}));
	}

}
