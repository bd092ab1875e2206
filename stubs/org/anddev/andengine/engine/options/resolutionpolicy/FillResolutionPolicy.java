// Stand-in for the AndEngine fill resolution policy (not the real engine): no measuring.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
