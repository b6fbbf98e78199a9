/* Stand-in for the AndEngine engine: a typeface at a size, measured with android.graphics.Paint. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements IFont {

    final Paint mPaint = new Paint();

    Font(Typeface pTypeface, float pSize, boolean pAntiAlias) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
    }

    /** Nothing to upload: there is no renderer. */
    public void load() {
    }

    @Override
    public float getLineHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
