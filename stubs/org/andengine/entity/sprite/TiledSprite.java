/* Stand-in for the AndEngine engine: a sprite over a tiled region that keeps its current tile. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    private int mCurrentTileIndex;

    public TiledSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        // Only stored; AndEngine also switches the drawn tile.
        mCurrentTileIndex = pCurrentTileIndex;
    }
}
