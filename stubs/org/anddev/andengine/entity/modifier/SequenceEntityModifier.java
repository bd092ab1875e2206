// Stand-in for AndEngine's SequenceEntityModifier (not the real engine): parts run one after another; leftover time carries on.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Reports only the whole sequence to its listener; AndEngine also takes a listener told of each
 * part.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mParts;
	private int mIndex;

	public SequenceEntityModifier(final IEntityModifier... pParts) {
		this((IEntityModifierListener) null, pParts);
	}

	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pParts) {
		super(total(pParts), pListener, null);
		mParts = pParts;
	}

	private static float total(final IEntityModifier[] pParts) {
		float sum = 0;
		for (final IEntityModifier part : pParts) {
			sum += part.getDuration();
		}
		return sum;
	}

	@Override
	protected float onStep(final float pSeconds, final IEntity pItem) {
		float used = 0;
		while (mIndex < mParts.length) {
			used += mParts[mIndex].onUpdate(pSeconds - used, pItem);
			if (!mParts[mIndex].isFinished()) {
				break;
			}
			mIndex++;
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		return mIndex >= mParts.length;
	}
}
