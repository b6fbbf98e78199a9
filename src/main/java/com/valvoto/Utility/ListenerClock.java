package com.valvoto.Utility;

/**
 * Receives the clock's current value each time it changes.
 */
public interface ListenerClock {
	/**
	 * 
	 * @param currentTime
	 *            reprezinta valoarea actuala a ceasului
	 *            */
	public void updateTime(int currentTime);
}
