// Stand-in for the AndEngine resolution policy interface (not the real engine): a marker.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
