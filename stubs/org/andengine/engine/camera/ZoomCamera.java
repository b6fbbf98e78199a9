/* Stand-in for the AndEngine engine: a camera whose visible size is its size divided by the zoom factor. */
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {

    protected float mZoomFactor = 1;

    public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    public void setZoomFactor(float pZoomFactor) {
        mZoomFactor = pZoomFactor;
    }

    @Override
    public float getWidth() {
        return super.getWidth() / mZoomFactor;
    }

    @Override
    public float getHeight() {
        return super.getHeight() / mZoomFactor;
    }
}
