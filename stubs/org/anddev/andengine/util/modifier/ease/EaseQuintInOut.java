// Stand-in for AndEngine's EaseQuintInOut (not the real engine): a fifth-power S curve.
package org.anddev.andengine.util.modifier.ease;

public class EaseQuintInOut implements IEaseFunction {
	private static final EaseQuintInOut INSTANCE = new EaseQuintInOut();

	public static EaseQuintInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float t) {
		return t < 0.5f ? 16 * t * t * t * t * t : 1 - (float) Math.pow(2 - 2 * t, 5) / 2;
	}
}
