// Stand-in for AndEngine's HorizontalAlign (not the real engine).
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
