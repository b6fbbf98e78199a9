/* Stand-in for the AndEngine engine: a texture; loading it does nothing (there is no renderer). */
package org.andengine.opengl.texture;

public interface ITexture {

    void load();
}
