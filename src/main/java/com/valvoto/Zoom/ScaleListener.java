package com.valvoto.Zoom;

import android.view.ScaleGestureDetector;

import com.valvoto.MySprites.CameraSmoothBounded;

/** 
 * This class listens on the pinching (with 2 fingers), and 
 * scales the current {@link CameraSmoothBounded} depending on the scale of the pinch.
 *  
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	/**
	 * Shared with DoubleTapWatcher, which overwrites it on a double tap, so pinching continues
	 * from that zoom.
	 */
	public float mScaleFactor = 1f;
	public CameraSmoothBounded mSmoothCamera;
	
	public ScaleListener(CameraSmoothBounded mSmoothCamera) {
		this.mSmoothCamera = mSmoothCamera;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Each pinch step multiplies the total zoom; 1.2 times a step of 1.5 gives 1.8, which is
		// clamped to 1.6.
		mScaleFactor *= detector.getScaleFactor();
		mScaleFactor = Math.max(0.5f, Math.min(mScaleFactor, DoubleTapWatcher.maxZoom));
		mSmoothCamera.setZoomFactor( mScaleFactor);
		// Returning true makes the detector measure the next step from this one, so steps are not
		// applied twice.
		return true;
	}
}
