/* Stand-in for the AndEngine engine: a region of a texture, with a size. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {

    float getWidth();

    float getHeight();

    ITextureRegion deepCopy();

    void setTextureWidth(float pTextureWidth);
}
