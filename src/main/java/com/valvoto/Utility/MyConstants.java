/*
 * Shared static values: camera and screen sizes, HUD and scene ids, a preferences name, grid
 * counts and one global string list.
 */
package com.valvoto.Utility;

import java.util.ArrayList;

/** Aici ai toate constantele, cum e SCREEN_WIDTH,
 * din mediu
 * si id-ul hud-urilor
 */

public class MyConstants {
	/**
	 * Not final; DoubleTapWatcher divides by both, so they must be nonzero before taps arrive.
	 */
	public static int SCREEN_HEIGHT; public static int SCREEN_WIDTH;
	/**
	 * Example: on a 1600-wide screen, DoubleTapWatcher's 80 threshold becomes 80*800/1600 = 40
	 * camera units.
	 */
	public final static int CAMERA_HEIGHT = 480; public final static int CAMERA_WIDTH = 800;
	
	//ID-urile Hud-urilor
	public final static int ID_F_HUDTIME =0;
	public final static int ID_F_ROAD =1;
	public final static int ID_F_LEVELNAME=2;
	public final static int ID_F_LEVELBUTTON=3;
	public final static int ID_F_TUTORIAL=4;
	public final static int ID_F_COOL=5;
	
	public static final String PREFS_NAME = "MyPrefsFile";
	
	
	public static final int pages=3;
	public static final int numbersOfChapter=3;
	public static final int lines = 2 ; 
	public static final int columns = 4;
	
	/** scene cu id-uri predefinite
	 * */
	public static final int SCENE_MENU=0;
	public static final int SCENE_OPTIONS=1;
	public static final int SCENE_CHAPTERS=2;
	public static final int SCENE_LEVELS=3;
	public static final int SCENE_GAME=4;
	
	public static ArrayList<String> IDS_LIST = new ArrayList<String>();
}
