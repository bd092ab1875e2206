// Stand-in for AndEngine's ScaleAtModifier (not the real engine): scales about a fixed centre.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Always linear and without a listener; AndEngine's overloads accept both.
 */
public class ScaleAtModifier extends EntityModifier {
	private final float mFromX, mToX, mFromY, mToY, mCenterX, mCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final float pCenterX, final float pCenterY) {
		super(pDuration, null, null);
		mFromX = pFromScaleX;
		mToX = pToScaleX;
		mFromY = pFromScaleY;
		mToY = pToScaleY;
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	@Override
	protected void onApply(final IEntity pItem, final float pProgress) {
		pItem.setScaleCenter(mCenterX, mCenterY);
		pItem.setScaleX(value(mFromX, mToX, pProgress));
		pItem.setScaleY(value(mFromY, mToY, pProgress));
	}
}
