/* Stand-in for the AndEngine engine: a sprite batch refilled by onUpdateSpriteBatch() on each update. */
package org.andengine.entity.sprite.batch;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class DynamicSpriteBatch extends SpriteBatch {

    public DynamicSpriteBatch(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pTexture, pCapacity, pVertexBufferObjectManager);
    }

    protected abstract boolean onUpdateSpriteBatch();

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mDrawnSprites.clear();
        // AndEngine submits only when this returns true; here the result is ignored.
        onUpdateSpriteBatch();
        super.onUpdate(pSecondsElapsed);
    }
}
