/*
 * Score text that flies from where points were earned to the fixed spot (400, 248), fading to 0.3
 * alpha, then credits the HUD. Instances are pooled through GameActivity's flyingPoints and
 * flyingPointsToReuse lists: reuse takes the first pooled one, unfreezes it and starts fly; on
 * arrival it is frozen, returned to the pool and the score is added.
 */
package com.talvovex.mathtetris.effect;

import com.talvovex.common.util.MUtil;
import com.talvovex.mathtetris.hud.MHud;
import com.talvovex.mathtetrislite.GameActivity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;

public class FlyingPoint extends ChangeableText {

	public FlyingPoint(Font pFont) {
		super(0, 0, pFont, "", 10);
		GameActivity.flyingPoints.add(this);
	}
	
	public static FlyingPoint reuse(float pX, float pY, int point, MHud mHud) {
		// remove(0) throws on an empty pool, so a pooled instance must exist.
		FlyingPoint fp = GameActivity.flyingPointsToReuse.remove(0);
		MUtil.unfreezeEntity(fp);
		fp.clearEntityModifiers();
		fp.fly(pX, pY, point, mHud);
		GameActivity.flyingPoints.add(fp);
		return fp;
	}
	
	private void removeFromScene() {
		MUtil.freezeEntity(this);
		GameActivity.flyingPoints.remove(this);
		GameActivity.flyingPointsToReuse.add(this);
	}

	public void fly (float pX, float pY, final int point, final MHud mHud) {
		// Shown and credited value is point × 100, e.g. 3 becomes 300.
		setText("" + (point * 100));
		setPosition(pX, pY);
		clearEntityModifiers();
		MUtil.setColor(this);
		final float pA_x = pX, pA_y = pY, pB_x = 400, pB_y = 248;
		float delta_x = pB_x - pA_x, delta_y = pB_y - pA_y;
		float speed = 250f;
		float d = (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
		// Duration is distance / 250 per second, so speed is constant; from (100, 248) the
		// 300-unit trip takes 1.2 s.
		float time = d / speed;
		registerEntityModifier(new ParallelEntityModifier(
				new MoveModifier(time, mX, pB_x, mY, pB_y, new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						removeFromScene();
						mHud.addPoint(point * 100);
					}
				}), new AlphaModifier(time, 1, 0.3f)));
	}
	
}
