package com.valvoto.Zoom;

import com.valvoto.Utility.MyConstants;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/** 
 * This class listens on the tapping events of an user, and if two taps close
 * in time and position are performed, it toggles the camera zoom between
 * the minimum and the maximum zoom factor.
 */

public class DoubleTapWatcher implements IOnSceneTouchListener {
	/** momentul primei atingeri, pentru a masura timpul pana la a doua */
	private long initialTapTime;
	
	/**
	 * The second tap must arrive within this many milliseconds of the first to count as a double
	 * tap.
	 */
	private final static long TIME_SPAN = 400; //in miliseconds
	
	final static float maxZoom = 1.6f;
	private final static float minZoom =0.7f;

	private boolean firstTap = true;
	private float x1, x2, y1, y2;
	/**
	 * Scaled per axis by camera size over screen size; on a 1600-pixel-wide screen the x limit is
	 * 80*800/1600 = 40.
	 */
	private final static float AREA_TRESSHOLD = 80; // in camera units
	private ScaleListener mScaleListener;

	

	public DoubleTapWatcher(ScaleListener mScaleListener) {
		this.mScaleListener = mScaleListener;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Only finger-down events count; moves and releases are ignored.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (firstTap) {
				//save positions and time
				x1 = pSceneTouchEvent.getX();
				y1 = pSceneTouchEvent.getY();
				firstTap = false;
				initialTapTime = System.currentTimeMillis();
			} else {
				x2 = pSceneTouchEvent.getX();
				y2 = pSceneTouchEvent.getY();
				// A second tap too far from the first resets the sequence without starting a new
				// one.
				firstTap = true;
				if (Math.abs(x2-x1)<AREA_TRESSHOLD*MyConstants.CAMERA_WIDTH/MyConstants.SCREEN_WIDTH
						&&Math.abs(y2-y1)<AREA_TRESSHOLD*MyConstants.CAMERA_HEIGHT/MyConstants.SCREEN_HEIGHT){
					if (System.currentTimeMillis() - initialTapTime <= TIME_SPAN){
						doZoom();
					} else {
						// too slow: this tap becomes the first tap of a new sequence
						x1=pSceneTouchEvent.getX();
						y1=pSceneTouchEvent.getY();
						firstTap = false;
						initialTapTime = System.currentTimeMillis();
					}
				}
			}
		}
		// Returning false leaves the touch for other scene listeners.
		return false;
	}

	private void doZoom() {
		// A factor between the pinch floor of 0.5 and 0.7 also counts as zoomed out, so it jumps
		// to 1.6; any other value, such as 1.0, goes to 0.7.
		if (mScaleListener.mScaleFactor <= minZoom) {
			mScaleListener.mSmoothCamera.setZoomFactor(maxZoom);
			mScaleListener.mScaleFactor = maxZoom;
		} else {
			mScaleListener.mSmoothCamera.setZoomFactor(minZoom);
			mScaleListener.mScaleFactor  = minZoom;
		}
	}
}
