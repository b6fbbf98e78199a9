package com.valvoto.Utility;

/**
 * Callbacks raised by the city when a letter fails to reach its house, or when the mail list must
 * be refreshed.
 */
public interface ListenerCity {
	/** Contract care se cheama cand scrisoarea nu a fost livrata in casa ei */
	public void showFailedHouse(int x, int y);

	/** Contract care poate fi apelat pt updatarea listei de scrisori */
	public void updateMail();
}
