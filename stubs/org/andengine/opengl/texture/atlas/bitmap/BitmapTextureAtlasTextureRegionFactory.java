/*
 * Stand-in for the AndEngine engine: makes texture regions the size of PNG assets, read with
 * BitmapFactory (bounds only). A missing asset fails, as on a device.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Each region here only carries the PNG's pixel size, cut into equal tiles for tiled ones; the
 * atlas and the texture position are ignored, whereas AndEngine places the bitmap on its atlas.
 */
public class BitmapTextureAtlasTextureRegionFactory {

    public static ITextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, AssetManager pAssetManager,
            String pAssetPath) {
        BitmapFactory.Options size = readSize(pAssetManager, pAssetPath);
        return new TextureRegion(size.outWidth, size.outHeight);
    }

    public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager,
            String pAssetPath, int pTextureX, int pTextureY) {
        BitmapFactory.Options size = readSize(pAssetManager, pAssetPath);
        return new TextureRegion(size.outWidth, size.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas,
            AssetManager pAssetManager, String pAssetPath, int pTileColumns, int pTileRows) {
        BitmapFactory.Options size = readSize(pAssetManager, pAssetPath);
        return new TiledTextureRegion((float) size.outWidth / pTileColumns, (float) size.outHeight / pTileRows,
                pTileColumns * pTileRows);
    }

    private static BitmapFactory.Options readSize(AssetManager pAssetManager, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read the asset " + pAssetPath, e);
        }
        return options;
    }
}
