/* Stand-in for the AndEngine engine: the atlas builder the game names (it places nothing here). */
package org.andengine.opengl.texture.atlas.buildable.builder;

public class BlackPawnTextureAtlasBuilder<S, T> implements ITextureAtlasBuilder<S, T> {

    public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing,
            int pTextureAtlasSourcePadding) {
    }
}
