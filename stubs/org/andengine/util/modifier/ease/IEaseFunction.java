/* Stand-in for the AndEngine engine: maps progress 0..1 to an eased progress. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

    float getPercentage(float pProgress);
}
