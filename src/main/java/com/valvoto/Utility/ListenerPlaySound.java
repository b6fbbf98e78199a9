package com.valvoto.Utility;

/**
 * Starts the sound registered under the given name.
 */
public interface ListenerPlaySound {
	/** dai numele unui sunet si va fi pornit
	 * 
	 * */
	public void playSound(String name);
}
