/* Stand-in for the AndEngine engine: how a texture is sampled (only carried). */
package org.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
