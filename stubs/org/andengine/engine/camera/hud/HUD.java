/* Stand-in for the AndEngine engine: a scene fixed to the camera, in the camera's unzoomed coordinates. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {

    public HUD() {
        setBackgroundEnabled(false);
    }
}
