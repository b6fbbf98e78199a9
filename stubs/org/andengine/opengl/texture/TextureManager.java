/* Stand-in for the AndEngine engine: owner of the textures (nothing to manage here). */
package org.andengine.opengl.texture;

public class TextureManager {
}
