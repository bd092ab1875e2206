// Stand-in for AndEngine's MoveYModifier (not the real engine).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Only the listener-and-ease constructor; AndEngine has shorter overloads too.
 */
public class MoveYModifier extends EntityModifier {
	private final float mFrom, mTo;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pListener, final IEaseFunction pEase) {
		super(pDuration, pListener, pEase);
		mFrom = pFromY;
		mTo = pToY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pProgress) {
		pItem.setPosition(pItem.getX(), value(mFrom, mTo, pProgress));
	}
}
