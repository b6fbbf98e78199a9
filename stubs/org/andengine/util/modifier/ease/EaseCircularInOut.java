/* Stand-in for the AndEngine engine: the circular-in-out ease curve. */
package org.andengine.util.modifier.ease;

public class EaseCircularInOut implements IEaseFunction {

    private static final EaseCircularInOut INSTANCE = new EaseCircularInOut();

    public static EaseCircularInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float p) {
        if (p < 0.5f) {
            return (float) (-0.5f * (Math.sqrt(1 - 4 * p * p) - 1));
        }
        float q = 2 * p - 2;
        return (float) (0.5f * (Math.sqrt(1 - q * q) + 1));
    }
}
