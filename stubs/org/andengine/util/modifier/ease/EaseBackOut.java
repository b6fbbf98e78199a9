/* Stand-in for the AndEngine engine: the back-out ease curve. */
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {

    private static final EaseBackOut INSTANCE = new EaseBackOut();

    public static EaseBackOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float p) {
        float q = p - 1;
        return q * q * (2.70158f * q + 1.70158f) + 1;
    }
}
