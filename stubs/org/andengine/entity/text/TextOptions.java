/* Stand-in for the AndEngine engine: how a text is laid out (only its alignment here). */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

    private final HorizontalAlign mHorizontalAlign;

    public TextOptions(HorizontalAlign pHorizontalAlign) {
        mHorizontalAlign = pHorizontalAlign;
    }
}
