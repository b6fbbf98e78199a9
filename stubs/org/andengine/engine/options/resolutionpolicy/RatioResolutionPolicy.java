/* Stand-in for the AndEngine engine: keep the given width to height ratio (only carried). */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

    private final float mRatio;

    public RatioResolutionPolicy(float pWidth, float pHeight) {
        mRatio = pWidth / pHeight;
    }
}
