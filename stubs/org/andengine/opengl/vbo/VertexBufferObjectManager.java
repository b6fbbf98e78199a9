/* Stand-in for the AndEngine engine: owner of the vertex buffers (there are none here). */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
