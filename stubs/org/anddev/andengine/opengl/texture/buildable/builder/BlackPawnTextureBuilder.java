// Stand-in for AndEngine's BlackPawnTextureBuilder (not the real engine): packs nothing.
package org.anddev.andengine.opengl.texture.buildable.builder;

public class BlackPawnTextureBuilder<T> {
	private final int mSpacing;

	public BlackPawnTextureBuilder(final int pSpacing) {
		mSpacing = pSpacing;
	}
}
