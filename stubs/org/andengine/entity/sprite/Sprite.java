/* Stand-in for the AndEngine engine: a rectangle showing a texture region (nothing is drawn). */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Draws nothing in this stub, ignoring the buffer manager and flip flag; AndEngine's Sprite
 * renders its region, mirrored when flipped.
 */
public class Sprite extends RectangularShape {

    private final ITextureRegion mTextureRegion;
    private boolean mFlippedHorizontal;

    /** Takes the region's size. */
    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mTextureRegion = pTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }
}
