/* Stand-in for the AndEngine engine: a font, as texts see it. */
package org.andengine.opengl.font;

public interface IFont {

    float getLineHeight();
}
