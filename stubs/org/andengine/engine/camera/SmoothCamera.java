/*
 * Stand-in for the AndEngine engine: a zoom camera whose setCenter and setZoomFactor set targets
 * that each update approaches at most at the maximum velocity (units per second, per axis) and
 * the maximum zoom factor change (per second); the Direct setters jump there.
 */
package org.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {

    private float mMaxVelocityX;
    private float mMaxVelocityY;
    private float mMaxZoomFactorChange;
    private float mTargetCenterX;
    private float mTargetCenterY;
    private float mTargetZoomFactor;

    public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
            float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
        mMaxVelocityX = pMaxVelocityX;
        mMaxVelocityY = pMaxVelocityY;
        mMaxZoomFactorChange = pMaxZoomFactorChange;
        mTargetCenterX = mCenterX;
        mTargetCenterY = mCenterY;
        mTargetZoomFactor = mZoomFactor;
    }

    public void setMaxVelocity(float pMaxVelocityX, float pMaxVelocityY) {
        mMaxVelocityX = pMaxVelocityX;
        mMaxVelocityY = pMaxVelocityY;
    }

    public void setMaxZoomFactorChange(float pMaxZoomFactorChange) {
        mMaxZoomFactorChange = pMaxZoomFactorChange;
    }

    @Override
    public void setCenter(float pCenterX, float pCenterY) {
        mTargetCenterX = pCenterX;
        mTargetCenterY = pCenterY;
    }

    public void setCenterDirect(float pCenterX, float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
        mTargetCenterX = pCenterX;
        mTargetCenterY = pCenterY;
    }

    @Override
    public void setZoomFactor(float pZoomFactor) {
        mTargetZoomFactor = pZoomFactor;
    }

    public void setZoomFactorDirect(float pZoomFactor) {
        mZoomFactor = pZoomFactor;
        mTargetZoomFactor = pZoomFactor;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mCenterX += limit(mTargetCenterX - mCenterX, mMaxVelocityX * pSecondsElapsed);
        mCenterY += limit(mTargetCenterY - mCenterY, mMaxVelocityY * pSecondsElapsed);
        mZoomFactor += limit(mTargetZoomFactor - mZoomFactor, mMaxZoomFactorChange * pSecondsElapsed);
    }

    private static float limit(float pValue, float pMax) {
        return Math.max(-pMax, Math.min(pMax, pValue));
    }
}
