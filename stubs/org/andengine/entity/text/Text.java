/*
 * Stand-in for the AndEngine engine: a text shape. Its width is its widest line as the font
 * measures it and its height the number of lines times the font's line height; both follow
 * setText. The character capacity (the first text's length unless given) is kept, not enforced.
 */
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {

    private final IFont mFont;
    private final int mCharactersMaximum;
    private final TextOptions mTextOptions;
    private CharSequence mText;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        mTextOptions = pTextOptions;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence pText) {
        // Text longer than the maximum is accepted; AndEngine throws OutOfCharactersException.
        mText = pText;
        String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, FontUtils.measureText(mFont, line));
        }
        setWidth(width);
        setHeight(lines.length * mFont.getLineHeight());
    }
}
