// Stand-in base for the AndEngine entity modifiers (not the real engine): timing, easing and listener calls.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEase;
	private float mElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEase) {
		mDuration = pDuration;
		mListener = pListener;
		mEase = pEase;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = onStep(Math.max(0, pSecondsElapsed), pItem);
		if (isDone()) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	/** Advances the own clock; the last step lands exactly on the duration. */
	protected float onStep(final float pSeconds, final IEntity pItem) {
		final float left = mDuration - mElapsed;
		mElapsed = pSeconds >= left ? mDuration : mElapsed + pSeconds;
		onApply(pItem, mElapsed >= mDuration ? 1 : mElapsed / mDuration);
		return Math.min(pSeconds, left);
	}

	protected boolean isDone() {
		return mElapsed >= mDuration;
	}

	protected void onApply(final IEntity pItem, final float pProgress) {
	}

	/** The eased value between the bounds; exactly pTo once progress reaches 1. */
	protected float value(final float pFrom, final float pTo, final float pProgress) {
		if (pProgress >= 1) {
			return pTo;
		}
		return pFrom + (pTo - pFrom) * (mEase == null ? pProgress : mEase.getPercentage(pProgress));
	}
}
