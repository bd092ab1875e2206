// Stand-in for AndEngine's MoveXModifier (not the real engine).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Has no constructor without an ease, which AndEngine's MoveXModifier offers.
 */
public class MoveXModifier extends EntityModifier {
	private final float mFrom, mTo;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEase) {
		this(pDuration, pFromX, pToX, null, pEase);
	}

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pListener, final IEaseFunction pEase) {
		super(pDuration, pListener, pEase);
		mFrom = pFromX;
		mTo = pToX;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pProgress) {
		pItem.setPosition(value(mFrom, mTo, pProgress), pItem.getY());
	}
}
