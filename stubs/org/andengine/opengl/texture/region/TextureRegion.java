/* Stand-in for the AndEngine engine: a texture region that only knows its size. */
package org.andengine.opengl.texture.region;

/**
 * Only a size is kept; AndEngine's region also has texture coordinates.
 */
public class TextureRegion implements ITextureRegion {

    private float mWidth;
    private final float mHeight;

    public TextureRegion(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(mWidth, mHeight);
    }

    @Override
    public void setTextureWidth(float pTextureWidth) {
        mWidth = pTextureWidth;
    }
}
