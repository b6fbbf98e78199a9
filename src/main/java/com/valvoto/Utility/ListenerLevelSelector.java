package com.valvoto.Utility;

/**
 * Actions started from level selection: starting a chapter and level, social links, suggestions,
 * rating and the store.
 */
public interface ListenerLevelSelector {
	/** contractul care poate fi apelat cand jucatorul porneste un nivel
	 * @param chapter reprezinta chapterul in care porneste gameplay-ul
	 * @param level reprezinta levelul in care porneste gameplay-ul
	 * */
	public void startLevel(int chapter, int level);
	
	/** contractul care poate fi apelat cand userul alege twitter
	 */
	public void twitter();
	
	/** contractul care poate fi apelat cand userul trimite un sugestion
	 * pentru aplicatia noastra. 
	 */
	public void sendSuggestion();

	/** Contractul care poate fi apelat cand userul alege facebook
	*/
	public void faceBook();
	
	/** contractul care poate fi apelat cand userul da o nota aplicatiei
	 * */
	public void rateApp(int rate);
	
	public void googlePlay();
}
