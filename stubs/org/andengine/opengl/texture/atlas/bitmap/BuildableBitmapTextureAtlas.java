/* Stand-in for the AndEngine engine: an atlas whose regions are placed by build() (nothing to place here). */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;

public class BuildableBitmapTextureAtlas implements ITexture {

    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
            TextureOptions pTextureOptions) {
    }

    /**
     * This build() packs nothing and never throws; AndEngine's throws when regions don't fit.
     */
    public void build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder)
            throws TextureAtlasBuilderException {
    }

    @Override
    public void load() {
    }
}
