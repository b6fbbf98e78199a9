/* Stand-in for the AndEngine engine: the sine-in-out ease curve. */
package org.andengine.util.modifier.ease;

public class EaseSineInOut implements IEaseFunction {

    private static final EaseSineInOut INSTANCE = new EaseSineInOut();

    public static EaseSineInOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float p) {
        return (float) (-0.5f * (Math.cos(Math.PI * p) - 1));
    }
}
