/* Stand-in for the AndEngine engine: something that changes an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {

    /** Advances by up to pSecondsElapsed and returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();
}
