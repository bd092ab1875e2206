// Stand-in for the AndEngine ease function interface (not the real engine): maps progress 0..1 to a curve.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pProgress);
}
