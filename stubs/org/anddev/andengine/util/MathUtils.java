// Stand-in for AndEngine's MathUtils (not the real engine): random numbers with both bounds included.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float random(final float pMin, final float pMax) {
		return pMin + (pMax - pMin) * (RANDOM.nextInt(0x1000001) / (float) 0x1000000);
	}
}
