/* Stand-in for the AndEngine engine: an entity that draws sprites in one batch; it keeps what was drawn. */
package org.andengine.entity.sprite.batch;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Entity {

    protected final ArrayList<Sprite> mDrawnSprites = new ArrayList<Sprite>();

    public SpriteBatch(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
    }

    /**
     * No capacity check; AndEngine throws when the batch is full.
     */
    public void draw(Sprite pSprite) {
        mDrawnSprites.add(pSprite);
    }
}
