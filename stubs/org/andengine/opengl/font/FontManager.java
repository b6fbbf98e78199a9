/* Stand-in for the AndEngine engine: owner of the fonts (nothing to manage here). */
package org.andengine.opengl.font;

public class FontManager {
}
