/* Stand-in for the AndEngine engine: a region of equal tiles; its width and height are a tile's. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

    private final int mTileCount;

    public TiledTextureRegion(float pTileWidth, float pTileHeight, int pTileCount) {
        super(pTileWidth, pTileHeight);
        mTileCount = pTileCount;
    }

    @Override
    public int getTileCount() {
        return mTileCount;
    }

    @Override
    public TiledTextureRegion deepCopy() {
        return new TiledTextureRegion(getWidth(), getHeight(), mTileCount);
    }
}
