// Stand-in for AndEngine's ParallelEntityModifier (not the real engine): all parts run together; done when all are.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Takes no listener, while AndEngine's also has a constructor with one.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mParts;

	public ParallelEntityModifier(final IEntityModifier... pParts) {
		super(longest(pParts), null, null);
		mParts = pParts;
	}

	private static float longest(final IEntityModifier[] pParts) {
		float max = 0;
		for (final IEntityModifier part : pParts) {
			max = Math.max(max, part.getDuration());
		}
		return max;
	}

	@Override
	protected float onStep(final float pSeconds, final IEntity pItem) {
		float used = 0;
		for (final IEntityModifier part : mParts) {
			used = Math.max(used, part.onUpdate(pSeconds, pItem));
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for (final IEntityModifier part : mParts) {
			if (!part.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
