/* Stand-in for the AndEngine engine: the quadratic-out ease curve. */
package org.andengine.util.modifier.ease;

public class EaseQuadOut implements IEaseFunction {

    private static final EaseQuadOut INSTANCE = new EaseQuadOut();

    public static EaseQuadOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float p) {
        return -p * (p - 2);
    }
}
