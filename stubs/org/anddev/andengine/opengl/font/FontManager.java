// Stand-in for AndEngine's FontManager (not the real engine): loads nothing.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFonts(final Font... pFonts) {
	}
}
