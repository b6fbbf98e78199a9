/*
 * Keeps a smooth-scrolling camera's center inside a rectangle and lets callers freeze it.
 * setBounds stores the given rectangle widened by a quarter screen on every side and turns
 * clamping on. setCenter and setCenterDirect then pass the center through getBoundedX and
 * getBoundedY before handing it to SmoothCamera, but do nothing while the locked flag is set.
 * setCenterWithoutLock skips the lock check but still clamps, and setCenterDirectWithoutBounds
 * skips both. The lock and fling flags are public fields, also changed through lock, unlock and
 * stopFling.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.MyConstants;

import org.andengine.engine.camera.SmoothCamera;

public class CameraSmoothBounded extends SmoothCamera {
 
    protected boolean mBoundsEnabled;
    /**
     * The bounds limit the camera center, not its visible edges; width, height and center are
     * derived in setBounds and only read by the getters.
     */
    protected float mBoundsXMin, mBoundsXMax, mBoundsYMin, mBoundsYMax, mBoundsCenterX, mBoundsCenterY, mBoundsWidth, mBoundsHeight;
    public boolean locked;
    /**
     * Starts true; stopFling is the only method here that changes it, and nothing here sets it
     * back.
     */
    public boolean flingEnabled;
 
    public CameraSmoothBounded(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);
        locked = false;
        flingEnabled = true;
    }
 
    public boolean isBoundsEnabled() {
        return this.mBoundsEnabled;
    }
    
    public void lock()
    {
    	locked = true;
    }
    
    public void unlock()
    {
    	locked = false;
    }
    
    public void stopFling()
    {
    	flingEnabled = false;
    }
 
    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        this.mBoundsEnabled = pBoundsEnabled;
    }
 
    /**
     * Example with a screen width of 800: an X range of 0 to 1000 becomes -200 to 1200, giving a
     * width of 1400 and a center X of 500. Y is widened the same way by a quarter of the screen
     * height.
     */
    public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {

        this.mBoundsXMin = pBoundsXMin - MyConstants.SCREEN_WIDTH / 4;
        this.mBoundsXMax = MyConstants.SCREEN_WIDTH / 4 + pBoundsXMax;
        this.mBoundsYMin = pBoundsYMin - MyConstants.SCREEN_HEIGHT / 4;
        this.mBoundsYMax = MyConstants.SCREEN_HEIGHT / 4 + pBoundsYMax;
        this.mBoundsWidth = this.mBoundsXMax - this.mBoundsXMin;
        this.mBoundsHeight = this.mBoundsYMax - this.mBoundsYMin;
        this.mBoundsCenterX = this.mBoundsXMin + this.mBoundsWidth * 0.5f;
        this.mBoundsCenterY = this.mBoundsYMin + this.mBoundsHeight * 0.5f;
 
        // Setting bounds always enables clamping; call setBoundsEnabled(false) afterwards to turn
        // it off while keeping the stored values.
        this.mBoundsEnabled = true;
    }
 
    public float getBoundsXMin() {
        return this.mBoundsXMin;
    }
 
    public float getBoundsXMax() {
        return this.mBoundsXMax;
    }
 
    public float getBoundsYMin() {
        return this.mBoundsYMin;
    }
 
    public float getBoundsYMax() {
        return this.mBoundsYMax;
    }
 
    public float getBoundsWidth() {
        return this.mBoundsWidth;
    }
 
    public float getBoundsHeight() {
        return this.mBoundsHeight;
    }
 
    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
 
 
    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
    	// The unbraced if governs the whole if/else below, so while locked the call is ignored
    	// entirely, bounded or not.
    	if(!locked)
        if(this.mBoundsEnabled) {
            this.ensureInBounds(pCenterX, pCenterY);
        } else {
            super.setCenter(pCenterX, pCenterY);
        }
    }
    
    /**
     * Moves the camera even while it is locked, still respecting the bounds.
     */
    public void setCenterWithoutLock(final float pCenterX, final float pCenterY) {
        if(this.mBoundsEnabled) {
            this.ensureInBounds(pCenterX, pCenterY);
        } else {
            super.setCenter(pCenterX, pCenterY);
        }
    }
 
    @Override
    public void setCenterDirect(final float pCenterX, final float pCenterY) {
    	// Same lock rule as setCenter, but jumps at once instead of easing toward the target.
    	if(!locked)
        if(this.mBoundsEnabled) {
            this.ensureInBoundsDirect(pCenterX, pCenterY);
        } else {
            super.setCenterDirect(pCenterX, pCenterY);
        }
    }
    
    /**
     * Jumps immediately and ignores both the lock and the bounds.
     */
    public void setCenterDirectWithoutBounds(final float pCenterX, final float pCenterY) {
            super.setCenterDirect(pCenterX, pCenterY);
    }
 
 
 
    // ===========================================================
    // Methods
    // ===========================================================
    protected void ensureInBounds(final float pCenterX, final float pCenterY) {
                super.setCenter(this.getBoundedX(pCenterX), this.getBoundedY(pCenterY));
    }
 
    protected void ensureInBoundsDirect(final float pCenterX, final float pCenterY) {

                super.setCenterDirect(this.getBoundedX(pCenterX), this.getBoundedY(pCenterY));
    }
 
    /**
     * Clamps by raising to the minimum and then lowering to the maximum. With bounds -200 to 1200,
     * -300 gives -200 and 1500 gives 1200. If the minimum ever exceeds the maximum, the maximum
     * wins.
     */
    protected float getBoundedX(final float pX) {
        final float maxX = Math.max(pX, this.mBoundsXMin);
        return Math.min(maxX, this.mBoundsXMax);
    }
 
    protected float getBoundedY(final float pY) {
        final float maxY = Math.max(pY, this.mBoundsYMin);
        return Math.min(maxY, this.mBoundsYMax);
    }

}
