/* Stand-in for the AndEngine engine: the rectangle of the scene that is shown, and its HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {

    protected float mCenterX;
    protected float mCenterY;
    private final float mWidth;
    private final float mHeight;
    private HUD mHUD;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mCenterX = pX + pWidth / 2;
        mCenterY = pY + pHeight / 2;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenter(float pCenterX, float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    /** The size given at construction, whatever the zoom. */
    public float getWidthRaw() {
        return mWidth;
    }

    public float getHeightRaw() {
        return mHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getXMin() {
        return getCenterX() - getWidth() / 2;
    }

    public float getYMin() {
        return getCenterY() - getHeight() / 2;
    }

    public HUD getHUD() {
        return mHUD;
    }

    public void setHUD(HUD pHUD) {
        mHUD = pHUD;
    }

    public boolean hasHUD() {
        return mHUD != null;
    }

    /**
     * Empty in this stub, where the Engine updates the HUD itself; the AndEngine Camera updates
     * its HUD here.
     */
    public void onUpdate(float pSecondsElapsed) {
    }
}
