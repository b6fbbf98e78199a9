/* Stand-in for the AndEngine engine: a source of bitmap pixels for an atlas. */
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
