// Stand-in for AndEngine's BitmapTextureAtlas (not the real engine): no pixels, no GL.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pOptions) {
	}
}
