package com.valvoto.Utility;

/**
 * In both methods, true means the sound or music plays and false means it is muted.
 */
public interface ListenerMuteAction {
	/**
	 * setSoundEnabled(pChecked) <br />
	 * pChecked is true when sound is on, false when muted<br />
	 */
	public void setSoundEnabled(boolean pChecked);

	/**
	 * setMusicEnabled(pChecked) <br />
	 * pChecked is true when music is on, false when muted<br />
	 */
	public void setMusicEnabled(boolean pChecked);
}
