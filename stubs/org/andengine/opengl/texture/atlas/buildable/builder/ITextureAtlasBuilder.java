/* Stand-in for the AndEngine engine: what places the regions of a buildable atlas. */
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {

    class TextureAtlasBuilderException extends Exception {
    }
}
