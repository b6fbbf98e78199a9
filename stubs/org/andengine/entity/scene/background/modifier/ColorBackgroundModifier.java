/* Stand-in for the AndEngine engine: moves a background's red, green and blue from one colour to another. */
package org.andengine.entity.scene.background.modifier;

import org.andengine.entity.scene.background.Background;
import org.andengine.util.modifier.BaseDurationModifier;

/**
 * Never has an ease or listener in this stub; AndEngine's class has constructors taking them.
 */
public class ColorBackgroundModifier extends BaseDurationModifier<Background> {

    private final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue;

    public ColorBackgroundModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen, float pToGreen,
            float pFromBlue, float pToBlue) {
        super(pDuration, null);
        mFromRed = pFromRed;
        mToRed = pToRed;
        mFromGreen = pFromGreen;
        mToGreen = pToGreen;
        mFromBlue = pFromBlue;
        mToBlue = pToBlue;
    }

    @Override
    protected void onSetValue(Background pBackground, float p) {
        pBackground.setColor(mFromRed + (mToRed - mFromRed) * p, mFromGreen + (mToGreen - mFromGreen) * p,
                mFromBlue + (mToBlue - mFromBlue) * p);
    }
}
