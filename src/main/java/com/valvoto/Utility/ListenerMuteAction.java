package com.valvoto.Utility;

/**
 * In both methods, true means muted (mute button down) and false means sound plays.
 */
public interface ListenerMuteAction {
	/**
	 * setSoundEnabled(pChecked) <br />
	 * pChecked may be true if is muted (mute is down)<br />
	 * pChecked may be false if is not muted(mute is up)<br />
	 *
	 */
	public void setSoundEnabled(boolean pChecked);

	/**
	 * setMusicEnabled(pChecked) <br />
	 * pChecked may be true if is muted (mute is down)<br />
	 * pChecked may be false if is not muted(mute is up)<br />
	 */
	public void setMusicEnabled(boolean pChecked);
}
