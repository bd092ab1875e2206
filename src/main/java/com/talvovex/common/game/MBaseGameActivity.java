package com.talvovex.common.game;

import android.graphics.Color;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Helpers that load APK assets into AndEngine textures for this activity. Image paths are relative
 * to the base path set on BitmapTextureAtlasTextureRegionFactory, which Game sets to gfx/. Regions
 * go into a buildable atlas that must be built and loaded afterwards.
 */
public abstract class MBaseGameActivity extends BaseGameActivity {

	protected TextureRegion createTextureRegion(String filePath, BuildableBitmapTextureAtlas mTexture) {
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, filePath);
	}
	
	/**
	 * tileCol by tileRow splits the image into equal tiles. Game uses 1 by 2 for its on/off toggle
	 * images.
	 */
	protected TiledTextureRegion createTiledTextureRegion(String filePath, int tileCol, int tileRow, BuildableBitmapTextureAtlas mTexture) {
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexture, this, filePath, tileCol, tileRow);
	}
	
	protected Font createFont(String fontAsset, int fontSize, BitmapTextureAtlas mFontTexture) {
		// Fonts are created anti-aliased and white. The font atlas still has to be loaded by the
		// caller.
		return FontFactory.createFromAsset(mFontTexture, this, fontAsset, fontSize, true, Color.WHITE);
	}
}
