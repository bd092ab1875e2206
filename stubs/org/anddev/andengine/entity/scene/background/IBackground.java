// Stand-in for the AndEngine background interface (not the real engine): a marker.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
