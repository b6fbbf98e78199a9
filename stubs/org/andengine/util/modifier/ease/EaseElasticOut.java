/* Stand-in for the AndEngine engine: the elastic-out ease curve. */
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {

    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float p) {
        if (p <= 0 || p >= 1) {
            return p <= 0 ? 0 : 1;
        }
        return (float) (Math.pow(2, -10 * p) * Math.sin((p - 0.075f) * 2 * Math.PI / 0.3f) + 1);
    }
}
