/* Stand-in for the AndEngine engine: makes a Font of a typeface asset (a missing one fails). */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {

    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager,
            String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        // Ignores pColor, which AndEngine draws the glyphs in.
        return new Font(Typeface.createFromAsset(pAssetManager, pAssetPath), pSize, pAntiAlias);
    }
}
