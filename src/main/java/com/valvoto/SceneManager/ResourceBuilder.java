/*
 * Loads fonts and texture regions from the app assets through AndEngine's managers. Each texture
 * method appends the file name to MyConstants.IDS_LIST, so a name's index there matches its
 * region's position in any texture list the caller fills in the same order. HUDBuilder uses this
 * index for every lookup.
 */
package com.valvoto.SceneManager;

import android.content.res.AssetManager;

import com.valvoto.Utility.MyConstants;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A class for loading Textures and Fonts
 */
public class ResourceBuilder {

    TextureManager textureManager;
    AssetManager assetManager;
    FontManager fontManager;



    public ResourceBuilder(TextureManager pTextureManager, AssetManager pAssetManager, FontManager pFontManager) {
        textureManager = pTextureManager;
        assetManager = pAssetManager;
        fontManager = pFontManager;
    }

    /**
     * Each font gets its own 1024x1024 bilinear atlas under "font/", with antialiasing on, and is
     * loaded before it is returned.
     */
    public Font FontLoad(String fontName, int Size, int color) {
        ITexture tempFontTexture = new BitmapTextureAtlas(textureManager, 1024, 1024, TextureOptions.BILINEAR);
        Font tempFont = FontFactory.createFromAsset(fontManager, tempFontTexture, assetManager, "font/" + fontName, Size, true, color);
        tempFont.load();
        return tempFont;
    }

    /**
     * The region is only added to the buildable atlas; the caller must build and load that atlas
     * before the region is drawn. If a name is added twice, indexOf finds only the first entry.
     */
    public ITextureRegion DynamicTextureLoad(BuildableBitmapTextureAtlas TextureAtlas, String png) {
        ITextureRegion tempTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TextureAtlas, assetManager, "gfx/" + png);
        MyConstants.IDS_LIST.add(png);
        return tempTexture;
    }

    /**
     * Like DynamicTextureLoad, but splits the image into cols by rows tiles, as the TiledSprite
     * buttons need.
     */
    public TiledTextureRegion DynamicTiledTextureLoad(BuildableBitmapTextureAtlas TextureAtlas, String png, int cols, int rows) {
        TiledTextureRegion tempTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(TextureAtlas, assetManager, "gfx/" + png, cols, rows);
        MyConstants.IDS_LIST.add(png);
        return tempTexture;
    }

    /**
     * Places the image at the fixed x, y in a plain atlas instead of letting a builder pack it.
     */
    public ITextureRegion StaticTextureLoad(BitmapTextureAtlas TextureAtlas, String png, int x, int y) {
        ITextureRegion tempTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TextureAtlas, assetManager, "gfx/" + png, x, y);
        MyConstants.IDS_LIST.add(png);
        return tempTexture;
    }


}
