/* Stand-in for the AndEngine engine: hears a TimerHandler's time pass. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

    void onTimePassed(TimerHandler pTimerHandler);
}
