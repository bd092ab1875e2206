// Stand-in for AndEngine's BuildableBitmapTextureAtlas (not the real engine): building packs nothing.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;

/**
 * build only sets a flag, whereas AndEngine packs the atlas's regions here.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private boolean mBuilt;

	public BuildableBitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pOptions) {
		super(pWidth, pHeight, pOptions);
	}

	public void build(final BlackPawnTextureBuilder<?> pBuilder) {
		mBuilt = true;
	}
}
