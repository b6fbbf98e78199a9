/* Stand-in for the AndEngine engine: a scene's background colour, with modifiers of its own. */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.util.modifier.IModifier;

/**
 * Holds no alpha and draws nothing in this stub; AndEngine's Background also has alpha and clears
 * the screen to its colour.
 */
public class Background {

    private final ArrayList<IModifier<Background>> mModifiers = new ArrayList<IModifier<Background>>();
    private float mRed;
    private float mGreen;
    private float mBlue;

    public Background(float pRed, float pGreen, float pBlue) {
        setColor(pRed, pGreen, pBlue);
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void registerBackgroundModifier(IModifier<Background> pModifier) {
        mModifiers.add(pModifier);
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IModifier<Background> modifier : new ArrayList<IModifier<Background>>(mModifiers)) {
            if (mModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished()) {
                    mModifiers.remove(modifier);
                }
            }
        }
    }
}
