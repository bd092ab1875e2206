// Stand-in for AndEngine's AlphaModifier (not the real engine).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * No listener or ease overloads, unlike AndEngine's.
 */
public class AlphaModifier extends EntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, null, null);
		mFrom = pFromAlpha;
		mTo = pToAlpha;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pProgress) {
		pItem.setAlpha(value(mFrom, mTo, pProgress));
	}
}
