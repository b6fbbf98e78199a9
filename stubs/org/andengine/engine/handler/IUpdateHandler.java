/* Stand-in for the AndEngine engine: called on each update with the seconds elapsed. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
