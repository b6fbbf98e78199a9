package com.valvoto.Utility;

/**
 * Actions chosen from the level-win or game-over dialog, plus stopping the game music.
 */
public interface ListenerDialogActions {
	/** pentru levelwin sau gameover;
	 * cand in dialog e apasata intoarcerea la nivele */
	public void backToMenuLevels();

	/** pentru levelwin sau gameover;
	 * cand in dialog e apasat Next */
	public void nextLevel();
	
	/** pentru levelwin sau gameover;
	 * cand in dialog e apasat restart*/
	public void restartLevel();
	
	public void stopGameMusic();
}
