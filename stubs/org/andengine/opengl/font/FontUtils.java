/* Stand-in for the AndEngine engine: the width of a text in a font. */
package org.andengine.opengl.font;

public class FontUtils {

    public static float measureText(IFont pFont, CharSequence pText) {
        // Only a Font works here; AndEngine measures any IFont.
        return ((Font) pFont).mPaint.measureText(pText.toString());
    }
}
