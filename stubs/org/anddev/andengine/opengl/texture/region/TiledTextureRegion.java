// Stand-in for AndEngine's TiledTextureRegion (not the real engine): an image cut into columns x rows tiles.
package org.anddev.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int mColumns, mRows;

	public TiledTextureRegion(final int pWidth, final int pHeight, final int pColumns, final int pRows) {
		super(pWidth, pHeight);
		mColumns = pColumns;
		mRows = pRows;
	}

	public int getTileWidth() {
		return getWidth() / mColumns;
	}

	public int getTileHeight() {
		return getHeight() / mRows;
	}

	@Override
	public TiledTextureRegion clone() {
		return new TiledTextureRegion(getWidth(), getHeight(), mColumns, mRows);
	}
}
