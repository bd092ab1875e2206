// Stand-in for AndEngine's MoveModifier (not the real engine): linear move on both axes.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Always linear; AndEngine's overloads can also take an ease function.
 */
public class MoveModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pProgress) {
		pItem.setPosition(value(mFromX, mToX, pProgress), value(mFromY, mToY, pProgress));
	}
}
