/*
 * Builds and runs one level of a delivery game from an XML asset on top of AndEngine. The
 * constructor creates the tutorial and level-name overlay scenes once, and inflate then rebuilds
 * everything else for each level: it clears the old sprites under the engine lock, resets the
 * camera, registers one loader per XML element, loads "level-<chapter>-<level>.lvl", reveals
 * houses and roads one per timer tick, builds matriceDrumuri and attaches the mailman and optional
 * trees. Each house's touch handler moves the mailman by helicopter, helper, car or walking,
 * reading matriceDrumuri, orasCurent and citySpriteList, and uses touchEnabled to block input
 * until the animation ends. Roads report later changes through updateMatriceDrumuri.
 * setListenerDialog must be called before the first inflate, and setBatchAtlas before any inflate
 * that generates trees.
 */
package com.valvoto.SceneManager;

import static com.valvoto.Utility.MyConstants.IDS_LIST;
import static com.valvoto.Utility.MyConstants.SCREEN_HEIGHT;
import static com.valvoto.Utility.MyConstants.SCREEN_WIDTH;
import static org.andengine.opengl.font.FontUtils.measureText;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.MySprites.SpriteCity;
import com.valvoto.MySprites.SpriteRoad;
import com.valvoto.Utility.ArrayList2D;
import com.valvoto.Utility.ListenerCity;
import com.valvoto.Utility.ListenerClock;
import com.valvoto.Utility.ListenerDialogActions;
import com.valvoto.Utility.ListenerPlaySound;
import com.valvoto.Utility.ListenerRoad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.CubicBezierCurveMoveModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.DynamicSpriteBatch;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.SAXUtils;
import org.andengine.util.color.Color;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.xml.sax.Attributes;

//level builder
public class GameBuilder implements ListenerRoad{
	
	/**
	 * Background colour components, set to the same values on every inflate and applied to
	 * backgroundGame.
	 */
	float cRed;
	float cGreen;
	float cBlue;
	
	/**
	 * Power-up counts from the powerup element, pushed to powerupBtn1, powerupBtn2 and powerupBtn3
	 * after loading; inflate does not reset them, so a level file without a powerup element keeps
	 * the counts of the level before.
	 */
	private int car;
	private int helicopter;
	private int helper;
	
	
	/**
	 * Houses in file order. A house's nr is its 1-based position, so house n is always at index n
	 * - 1, and every lookup below uses nr - 1.
	 */
	private  final ArrayList<SpriteCity> citySpriteList = new ArrayList<SpriteCity>();
	/**
	 * Roads in file order. They are attached at load time but get their touch areas and fade-in
	 * from the reveal timer only after all houses, and they also feed creazaMatricea.
	 */
	private  final ArrayList<SpriteRoad> roadSpriteList = new ArrayList<SpriteRoad>();
	
	/**
	 * Travel durations indexed by house numbers (from, to) and kept symmetric. A value above 0
	 * means the mailman can walk or drive between the two houses, and the value is added to the
	 * clock's minutes.
	 */
	public ArrayList2D<Integer> matriceDrumuri = new ArrayList2D<Integer>();
	/**
	 * Houses and roads that have an opening or closing time. The same list object is cleared and
	 * refilled on each inflate, not replaced, and it is handed to the HUD once when the HUD is
	 * created.
	 */
	public ArrayList<ListenerClock> mListenerList = new ArrayList<ListenerClock>();
	
	/**
	 * Touch-down point in scene coordinates, used to measure how far the finger has moved on a
	 * house.
	 */
	private int houseX;
	private int houseY;
	
	/**
	 * Bounds of the house top-left positions. They start at the opposite extremes, so the first
	 * house sets both min and max, and generateTrees uses them to size its area.
	 */
	public int xMin = Integer.MAX_VALUE;
	public int xMax = Integer.MIN_VALUE;
	public int yMin = Integer.MAX_VALUE;
	public int yMax = Integer.MIN_VALUE;
	/**
	 * While true, house touches are ignored and returned unconsumed. It becomes true once a drag
	 * on a house goes past the pan threshold, and it is cleared on every touch-up over a house.
	 */
	public boolean panModeActivated = true;
	public boolean cityTouched = false;
	public boolean showTutorial = false;
	/**
	 * Pan threshold in pixels for an 800-wide screen, scaled by SCREEN_WIDTH / 800 in integer
	 * arithmetic; on a 320-wide screen it is 40 * 320 / 800 = 16.
	 */
	private  int offsetBeforePan = 40; 

	public int levelNr;
	public int chapterNr;
	private Scene mScene;
	/**
	 * 1-based number of the house the mailman stands on. It is set from the mailman element's
	 * "starts" and updated only when a helicopter, walk or car move reaches its target.
	 */
	private int orasCurent = 0;
	/**
	 * Kept as fields so the onModifierStarted callbacks read the values chosen when the move
	 * began.
	 */
	private int durationToGo = 0;
	private int morning;
	private int night;
	
	private int timeToGo = 0;
	/**
	 * On-screen seconds of the last walk or car move, passed to hudBuilder.updateClock.
	 */
	private float durationOfMove = 0;
	private int numberOfCities = 0;
	/**
	 * Cleared when a move or helper animation starts and set again in that animation's finishing
	 * callback, so a second tap can't start an overlapping move.
	 */
	private boolean touchEnabled = true;
	

	/**
	 * The mailman sprite: tile 1 during a helicopter flight, tile 0 during a car ride and tile 2
	 * otherwise.
	 */
	private TiledSprite mailMan;
	private Sprite mailManBuddy;
	
	private String levelName;
	
	public HUDBuilder hudBuilder;
    private ListenerDialogActions mDialogListener;
    private ListenerPlaySound mListenerPlaySound;
	
	
	
	String quality;
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor sharedPrefsEditor;
	CameraSmoothBounded mSmoothCamera;
	ArrayList<ITextureRegion> mTextureList;
	ArrayList<Font> mFontList;
	VertexBufferObjectManager vertexBufferObjectManager;
	AssetManager assetManager;
	Engine.EngineLock engineLock;
	
    public boolean showLevelName;
	Scene sceneTutorial;
	Scene sceneLevelText;

	Sprite baloon;
	Sprite closeButton;
	Text tutorialDetails;
	Text levelNameText;
	Background backgroundGame;
	
	/**
	 * Creates the pieces that outlive levels: two overlay scenes, the tutorial balloon with its
	 * close button and text, the level-name text and the shared background. Levels are built later
	 * by inflate.
	 */
	public GameBuilder(
			Scene scene, 
			CameraSmoothBounded mSmoothCamera, 
			ArrayList<ITextureRegion> mTextureList, 
			ArrayList<Font> mFontList,
			VertexBufferObjectManager vertexBufferObjectManager,
			AssetManager assetManager,
			Engine.EngineLock engineLock,
			SharedPreferences sharedPrefs,
			String quality,
			ListenerPlaySound pListener) {

		mListenerPlaySound = pListener;
		
		this.quality = quality;
		this.sharedPrefs = sharedPrefs;
		// Editor created once from the supplied preferences.
		this.sharedPrefsEditor = sharedPrefs.edit();
		this.mSmoothCamera = mSmoothCamera;
		this.mTextureList = mTextureList;
		this.mFontList = mFontList;
		this.vertexBufferObjectManager = vertexBufferObjectManager;
		this.assetManager = assetManager;
		this.engineLock = engineLock;
		
		
		// The overlay draws over the level because its background is off. Touch-area binding keeps
		// delivering move and up events to the close button after the finger slides off it.
		sceneTutorial = new Scene();
		sceneTutorial.setBackgroundEnabled(false);
		sceneTutorial.setTouchAreaBindingOnActionDownEnabled(true);
		sceneTutorial.setTouchAreaBindingOnActionMoveEnabled(true);
		
		sceneLevelText = new Scene();
		sceneLevelText.setBackgroundEnabled(false);
		
		
		
		// The 10x10 size is only a placeholder, because showTutorial sets the real size. Textures
		// are found by file name plus the quality suffix in IDS_LIST, so mTextureList must be in
		// the same order as IDS_LIST.
		baloon = new Sprite(0, 0, 10, 10, mTextureList.get(IDS_LIST.indexOf("background_tutorial" + quality + ".png")), vertexBufferObjectManager);
		baloon.setVisible(false);
		// Always consumes its touches. On release it stops the balloon's pop-in animation, hides
		// the balloon and removes the tutorial child scene from the current level scene.
		closeButton = new Sprite(0, 0, 40, 40, mTextureList.get(IDS_LIST.indexOf("close_button" + quality + ".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(	TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX,	float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					baloon.clearEntityModifiers();
    				mListenerPlaySound.playSound("house_yes.ogg");	
					baloon.setVisible(false);
					mScene.clearChildScene();
				}
			return true;
			}
		};
		
		tutorialDetails = new Text(65, 40, mFontList.get(4), "", 100, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
		// Starts far left and off-screen. The title loader places it at x = -600 and inflate
		// slides it to the centre.
		levelNameText = new Text(-800, 150, mFontList.get(2), "", 100, new TextOptions(HorizontalAlign.LEFT), vertexBufferObjectManager);
		levelNameText.setColor(Color.YELLOW);
		sceneLevelText.attachChild(levelNameText);
		
		
		sceneTutorial.registerTouchArea(closeButton);
		baloon.attachChild(closeButton);
		baloon.attachChild(tutorialDetails);
		sceneTutorial.attachChild(baloon);
		
		// One Background object shared with the HUD and recoloured on each inflate.
		backgroundGame = new Background(163f / 255, 209f / 255, 101f / 255);
		
	}

	public void setListenerDialog(ListenerDialogActions pListener) {
		mDialogListener = pListener;
	}
	
	/**
	 * Rebuilds the level in a fixed order: HUD setup, teardown of the old level under the engine
	 * lock, camera reset, loader registration, XML load, HUD counters, level-name slide, timed
	 * reveal, matrix build, mailman attach and trees. showStuff controls both the level-name slide
	 * and the tutorial.
	 */
	public void inflate(final Scene scene, 
						int chapterNr, 
						int levelNr, 
						boolean showStuff, Engine.EngineLock engineLock){


		panModeActivated = false;
		this.cRed = 163f / 255;   
		this.cGreen = 209f / 255; 
		this.cBlue = 101f / 255;  
		
		backgroundGame.setColor(this.cRed, this.cGreen, this.cBlue);
		scene.setBackground(backgroundGame);
		
		// The HUD is made only on the first inflate, so the dialog listener must already be set at
		// that point; later inflates reuse it and do not pass listeners again.
		if(hudBuilder == null){
			
			hudBuilder = new HUDBuilder(scene, mFontList, mTextureList, vertexBufferObjectManager, assetManager, sharedPrefs, quality, mListenerPlaySound);
			hudBuilder.setListeners(mListenerList);
			hudBuilder.setListeners(mDialogListener);
			
		}
		hudBuilder.setBackground(backgroundGame);
		if(showStuff){	
			showLevelName = true;
		}else{	
			showLevelName = false;
		}
		
		touchEnabled = true;
		mScene = scene;
		this.levelNr = levelNr;
		this.chapterNr = chapterNr;
		hudBuilder.setChapterLevel(chapterNr, levelNr);
		
		// Detaching, disposing and clearing happen under the engine lock so the update thread
		// never works on sprites that are being torn down.
		engineLock.lock();
		showTutorial = false;
		scene.detachChildren();
		scene.clearEntityModifiers();
		scene.clearUpdateHandlers();
		scene.clearTouchAreas();
		// Old sprites are disposed before the lists are cleared, since the lists are their only
		// references here.
		for(int i = 0; i < citySpriteList.size(); i++){citySpriteList.get(i).dispose();}
		for(int i = 0; i < roadSpriteList.size(); i++){roadSpriteList.get(i).dispose();}
		citySpriteList.clear();
		roadSpriteList.clear();
		matriceDrumuri.clear();
		mListenerList.clear();
		// Resetting the counter keeps new house numbers starting at 1, and resetting the bounds
		// keeps the old level out of the tree area.
		numberOfCities = 0;
		xMin = Integer.MAX_VALUE;
		xMax = Integer.MIN_VALUE;
		yMin = Integer.MAX_VALUE;
		yMax = Integer.MIN_VALUE;
		engineLock.unlock();
		
		// The camera is locked while zoom, bounds and centre change together. A 320-wide screen
		// gets zoom 1.2, and the centre (400, 240) is the same point the level-name text is
		// centred on.
		mSmoothCamera.lock();
		if(SCREEN_WIDTH == 320){
			mSmoothCamera.setZoomFactorDirect(1.2f);
		}else{
			mSmoothCamera.setZoomFactorDirect(1);
		}
		
		mSmoothCamera.setMaxZoomFactorChange(10);
		mSmoothCamera.setBoundsEnabled(true);
		mSmoothCamera.setCenterDirectWithoutBounds(400, 240);
		mSmoothCamera.unlock();
		
		//////////////XML LOAD
		LevelLoader levelLoader = new LevelLoader();
		// LevelLoader resolves the level file name below against this folder.
		levelLoader.setAssetBasePath("level/");
		
		// Done before the load because the loaders write into the HUD: totalEnvelopes,
		// setMorningNight and setRatings.
		hudBuilder.inflate(mSmoothCamera);
		// The best time is stored under "score_<chapter>_<level>", and 0 means none recorded yet.
		hudBuilder.updateBestTime(sharedPrefs.getInt("score" + "_" + chapterNr + "_" + levelNr, 0));
		// Returning the scene for the map element makes it the parent of the elements loaded
		// inside it, so returned roads are attached straight to the scene.
		levelLoader.registerEntityLoader("map", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		    	return scene;
		    }
		 });
		
		
		// Each house element makes a SpriteCity, widens the house bounds, counts one envelope when
		// hasMail is set and registers the house for open/close ticks if it has either time. It
		// returns null, so the house stays unattached until the reveal timer.
		levelLoader.registerEntityLoader("house", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		        final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
		        final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");
		        
		        final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
		        final int height = SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
		        
		        // The "before" attribute feeds closes and "after" feeds opens; both default to 0,
		        // which means no time.
		        int closes = SAXUtils.getIntAttribute(pAttributes, "before", 0);
		        final int opens = SAXUtils.getIntAttribute(pAttributes, "after", 0);
		        
		        boolean hasMail = SAXUtils.getBooleanAttribute(pAttributes, "hasMail", false);
		        boolean detailsTop = SAXUtils.getBooleanAttribute(pAttributes, "detailsTop", false);
		        
		        int type = SAXUtils.getIntAttributeOrThrow(pAttributes, "type");
		        
		        // Only the top-left corner is tracked, so the bounds ignore house width and
		        // height.
		        xMin = Math.min(x, xMin);
		        yMin = Math.min(y, yMin);
		        
		        xMax = Math.max(x, xMax);
		        yMax = Math.max(y, yMax);
		        
		      // The HUD envelope total is only ever increased here; inflate resets it to 0 before
		      // the level is loaded.
		      if(hasMail){
		      hudBuilder.totalEnvelopes++;}
		      

		      
		      // Each house carries its own touch handler. On release it applies the first choice
		      // that fits: helicopter to another house, helper to a house with mail, then a walk
		      // or car ride along a usable road, and otherwise the refusal sound.
		      final SpriteCity city = new SpriteCity(x, 
		    		  								 y, 
		    		  								 width, 
		    		  								 height, 
		    		  								 hasMail,
		    		  								 mTextureList,
		    		  								 mFontList,
		    		  								 type, 
		    		  								 opens,
		    		  								 closes,
		    		  								 detailsTop,
		    		  								 vertexBufferObjectManager,
		    		  								 quality){
		    	  @Override
		     		public boolean onAreaTouched(	TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX,	float pTouchAreaLocalY){
		     			// Copied into a final local so the animation callbacks below can read it.
		     			final int nr = this.nr;
		     			
		     			// Returning false leaves the event unconsumed so panning can handle it.
		     			if(panModeActivated){return false;}
		     				// Touch-down only records the start point and raises alpha. Returning
		     				// false here also leaves the event for other handlers.
		     				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		     					this.setAlpha(1.0f);
		     					cityTouched = true;
		     					houseX = (int)pSceneTouchEvent.getX();
		     					houseY = (int)pSceneTouchEvent.getY();
		     					panModeActivated = false;
		     					return false;
		     				}
		     				
		     				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
		     					// Straight-line distance from the touch-down point; for example,
		     					// with SCREEN_WIDTH 800, a drag of 30 right and 40 down is 50 >
		     					// 40, which turns on pan mode.
		     					if(Math.sqrt(Math.pow(pSceneTouchEvent.getX() - houseX, 2) + Math.pow(pSceneTouchEvent.getY() - houseY, 2)) > offsetBeforePan * SCREEN_WIDTH / 800){
		     						panModeActivated = true;
		     					}
		     				}
		     				
		     				// A release starts an action only if it ends inside this house, no
		     				// animation is running and the touch did not turn into a pan.
		     				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
		     					cityTouched = false;
		     					if(this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touchEnabled && !panModeActivated){
		     						// The helicopter needs no road, only a different house. On the
		     						// current house the branch is skipped and the helper and road
		     						// branches are tried instead.
		     						if(hudBuilder.powerupBtn2.selected && nr != orasCurent){
		    		    				mListenerPlaySound.playSound("helicopter.ogg");
		     							touchEnabled = false;
		     							hudBuilder.powerupBtn2.DeSelect();
		     							hudBuilder.powerupBtn2.setCount(hudBuilder.powerupBtn2.count - 1);
		     							
		     							// The start is the mailman's top-left, and the end places
		     							// his centre on the house's centre.
		     							final float pX1 = mailMan.getX();
				     					final float pY1 = mailMan.getY();
				     					final float pX4 = this.getX() + this.getWidth() / 2 - mailMan.getWidth() / 2;
				     					final float pY4 = this.getY() + this.getHeight() / 2 - mailMan.getHeight() / 2;
				     					// The two control points sit at 1/4 and 3/4 of the
				     					// straight line. Each is moved sideways by half the
				     					// distance, once rotated +90 degrees and once -90 degrees,
				     					// which gives an S-shaped path; the target is never the
				     					// start, so mDist is not 0.
				     					double mDist = Math.sqrt(Math.pow(pX4 - pX1, 2) + Math.pow(pY4 - pY1, 2));
				     					double offset = mDist / 2 ;
				     					
				     					//control point 1 +90
					     				double aX = (pX4 - pX1) / 4 + pX1;
					     				double aY = (pY4 - pY1) / 4 + pY1;
					     				double bX = aX - (((pX4 - pX1) * offset) / mDist);
					     				double bY = aY - (((pY4 - pY1))*offset) / mDist;
					     				// For example, from (0, 0) to (100, 0): mDist 100, offset
					     				// 50, a = (25, 0), b = (-25, 0), so control point 1 is
					     				// (25, -50); the same steps at 3/4 give control point 2 at
					     				// (75, 50).
					     				final double pX2 = aX + (Math.cos(Math.PI/2) * (bX - aX)) - Math.sin(Math.PI/2)*(bY - aY);
					     				final double pY2 = aY + (Math.sin(Math.PI/2) * (bX - aX)) + Math.cos(Math.PI/2)*(bY - aY);
						     			
					     				//control point 2  - 90
					     				double aX2 = 3 * (pX4 - pX1) / 4 + pX1;
					     				double aY2 = 3 * (pY4 - pY1) / 4 + pY1;
					     				double bX2 = aX2 - ((pX4 - pX1)*offset)/mDist;
					     				double bY2 = aY2 - ((pY4 - pY1)*offset)/mDist;
					     				
					     				final double pX3 = aX2 + (Math.cos(-Math.PI/2) * (bX2 - aX2)) - Math.sin(-Math.PI/2)*(bY2 - aY2);
					     				final double pY3 = aY2 + (Math.sin(-Math.PI/2) * (bX2 - aX2)) + Math.cos(-Math.PI/2)*(bY2 - aY2);
						     			
		     							// Old modifiers are cleared so an interrupted scale can't
		     							// fight the new sequence. The flip compares the target's x
		     							// with the current house's x, so orasCurent must already
		     							// be at least 1.
		     							mailMan.clearEntityModifiers();
		    	      					mailMan.setCurrentTileIndex(1);
			    	     				if(citySpriteList.get(nr - 1).x > citySpriteList.get(orasCurent - 1).x){
			    	     					mailMan.setFlippedHorizontal(true);
			    	     				}else{
			    	     					mailMan.setFlippedHorizontal(false);
			    	     				}
			    	      				// Grows for 0.5 s, flies the curve for 1.1 s, then shrinks
			    	      				// for 0.8 s. Input and orasCurent are restored when the
			    	      				// curve ends, before the last shrink, and tile 2 is shown
			    	      				// only after it.
			    	      				mailMan.registerEntityModifier(new SequenceEntityModifier(
			    	      								new ScaleModifier(0.5f, mailMan.getScaleX(), 1.30f), 
			    	      								new CubicBezierCurveMoveModifier(1.1f, pX1, pY1, (float)pX2, (float)pY2, (float)pX3, (float)pY3, pX4, pY4, new IEntityModifierListener(){
			    	      									 @Override
			    	      			            	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			    	      			            	        }
			    	      			            	         
			    	      			            	        @Override
			    	      			            	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
			    	      			            	        	mailMan.setRotation(0);
			    	      			            	        	touchEnabled = true;
			    	      			            	        	
					    		        	      					// Arrival is recorded here, so the next move's road
					    		        	      					// lookup starts from this house.
					    		        	      					orasCurent = nr;
					    		        	      					// The delivery sound plays only when checkMail
					    		        	      					// reports true.
					    		        	      					if(citySpriteList.get(orasCurent - 1).hasMail){
					    		        	      						if(citySpriteList.get(orasCurent - 1).checkMail()){
					    		        	      							mListenerPlaySound.playSound("mail_deliver.ogg");	
								    	      								
					    		        	      						}
					    		        	      					}
					    		        	      					
					    		        	      				}
	    														 
	    	      			            	    	     }, EaseQuadOut.getInstance()), 
	    	      			            	    	     new ScaleModifier(0.8f, 1.30f, 1.0f, new IEntityModifierListener(){
	    	      			            	    	         @Override
	    	      			            	    	         public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	    	      			            	    	         }
	    	      			            	    	         
	    	      			            	    	         @Override
	    	      			            	    	         public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	    	      			            	    	        	 mailMan.setCurrentTileIndex(2);
	    	      			            	    	         	}
	    														 
    	      			            	    	     })));   
		    	      			            	    	     
			    	     				
		     						}else if(hudBuilder.powerupBtn3.selected){
			    						// Acts only on a house that has mail and is enabled.
			    						// Otherwise nothing happens and touchEnabled stays true,
			    						// and the mailman never moves, so orasCurent is unchanged.
			    						if(citySpriteList.get(nr - 1).hasMail && citySpriteList.get(nr -1).enabled){
			    							touchEnabled = false;
			    							
			    							mailManBuddy.setVisible(true);
			     							hudBuilder.powerupBtn3.DeSelect();
			     							hudBuilder.powerupBtn3.setCount(hudBuilder.powerupBtn3.count - 1);
			     							//set position
			     							mailManBuddy.setPosition(citySpriteList.get(nr - 1).x - 800, citySpriteList.get(nr - 1).y + (citySpriteList.get(nr - 1).height - mailManBuddy.getHeight()) / 2);
			     							//animatie
			    	    					mListenerPlaySound.playSound("coleg2.ogg");
			     							// The buddy starts 800 left of the house, and since
			     							// getX() is read after setPosition, both moves use
			     							// that start: +810 in 0.5 s with overshoot, a 0.4 s
			     							// wait, then on to +1600; mail is checked at the end
			     							// of the first move.
			     							mailManBuddy.registerEntityModifier(new SequenceEntityModifier(
			    	      								new MoveXModifier(0.5f, mailManBuddy.getX(), mailManBuddy.getX() + 810, new IEntityModifierListener(){
			    	      									 @Override
			    	      			            	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
			    	      			            	        @Override
			    	      			            	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						    		        	      					if(citySpriteList.get(nr - 1).checkMail()){
					    		        	      						mListenerPlaySound.playSound("mail_deliver.ogg");	
					    		        	      					}
	    														 }
	    	      			            	    	     }, EaseBackOut.getInstance()),
	    	      			            	    	     new DelayModifier(0.4f), 
	    	      			            	    	     new MoveXModifier(0.5f, mailManBuddy.getX() + 810, mailManBuddy.getX() + 1600, new IEntityModifierListener(){
		    	      			            	    	         // Input is restored only when the buddy has left and
		    	      			            	    	         // been hidden.
		    	      			            	    	         @Override
		    	      			            	    	         public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		    	      			            	    	         }
		    	      			            	    	         
		    	      			            	    	         @Override
		    	      			            	    	         public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		    	      			            	    	        	 mailManBuddy.setVisible(false);
		    	      			            	    	        	 touchEnabled = true;	
		    	      			            	    	         	}
	    														 
	    	      			            	    	    }, EaseBackIn.getInstance()))); 
			    							}}else
		     						if(matriceDrumuri.get(nr, orasCurent) > 0){
			    						// Walking charges the full road duration and takes 1 s on
			    						// screen. The clock target is the current minutes plus
			    						// that duration; for example, minute 30 with a road of 12
			    						// gives 42.
			    						if(!hudBuilder.powerupBtn1.selected){ 
			    	      					mListenerPlaySound.playSound("walking.ogg");	
		     							touchEnabled = false;
		     							
		 								
		 								durationToGo = matriceDrumuri.get(nr, orasCurent);
		 								durationOfMove = 1.0f;
		 								timeToGo = hudBuilder.currentTime.getMinutes() + durationToGo;
	 									if(citySpriteList.get(nr - 1).x > citySpriteList.get(orasCurent - 1).x){
		     								mailMan.setFlippedHorizontal(true);
		     							}else{
		     								mailMan.setFlippedHorizontal(false);
		     							}
	 									// If a helicopter flight was cut short before its final
	 									// shrink set tile 2, the sprite still shows tile 1 and the
	 									// flip chosen above is inverted.
	 									if(mailMan.getCurrentTileIndex() == 1){mailMan.setFlippedHorizontal(!mailMan.isFlippedHorizontal());}
	 									mailMan.setCurrentTileIndex(2);
	 									mailMan.clearEntityModifiers();
		    	      					// Shrinks to 0.5 in 0.3 s, moves to the centre of the
		    	      					// target for durationOfMove, then grows back in 0.3 s. The
		    	      					// HUD clock starts with the move, while input and
		    	      					// orasCurent are restored only after the final grow.
		    	      					mailMan.registerEntityModifier(new SequenceEntityModifier(
		    	      								new ScaleModifier(0.3f, mailMan.getScaleX(), 0.50f), 
		    	      								new MoveModifier(durationOfMove, mailMan.getX(), (citySpriteList.get(nr - 1).getX() + (citySpriteList.get(nr - 1).getWidth()/2)) - (mailMan.getWidth()/2), mailMan.getY(), (citySpriteList.get(nr - 1).getY()+(citySpriteList.get(nr - 1).getHeight()/2)) - (mailMan.getHeight()/2), new IEntityModifierListener(){
		    	      									 @Override
		    	      			            	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
		    	      			            	    		// The HUD gets the on-screen seconds, the minutes to
		    	      			            	    		// add and the target minute together, when the move
		    	      			            	    		// starts.
		    	      			            	    		hudBuilder.updateClock(durationOfMove, durationToGo, timeToGo);   	
		    	      			            	    	}
		    	      			            	         
		    	      			            	        @Override
		    	      			            	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
		    	      			            	        }
	    														 
	    	      			            	    	     }, EaseQuadOut.getInstance()), 
	    	      			            	    	     new ScaleModifier(0.3f, 0.50f, 1.0f, new IEntityModifierListener(){
	    	      			            	    	         @Override
	    	      			            	    	         public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
	    	      			            	    	         }
	    	      			            	    	         
	    	      			            	    	         @Override
	    	      			            	    	         public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	    	      			            	    	        	 // The walk is finished here: the house is reached
	    	      			            	    	        	 // and mail is checked after the mailman is back to
	    	      			            	    	        	 // full size.
	    	      			            	    	        	 touchEnabled = true;
	    				    		        	      					
					    		        	      					orasCurent = nr;
					    		        	      					if(citySpriteList.get(orasCurent - 1).hasMail){
					    		        	      						if(citySpriteList.get(orasCurent - 1).checkMail()){
					    		        	      							mListenerPlaySound.playSound("mail_deliver.ogg");	
								    	      								
					    		        	      						}
					    		        	      					}	
					    		        	      					mailMan.setCurrentTileIndex(2);
	    	      			            	    	         	}
	    														 
	    	      			            	    	     })));   
			    						
			    						
			    						
			    						}else{
			    							touchEnabled = false;
			    							durationToGo = matriceDrumuri.get(nr, orasCurent);
			     							durationOfMove = 0.80f;
			     							hudBuilder.powerupBtn1.DeSelect();
			     							hudBuilder.powerupBtn1.setCount(hudBuilder.powerupBtn1.count - 1);
			     							// The car halves the duration by integer division; for
			     							// example, 7 becomes 3, and a duration of 1 becomes 0.
			     							durationToGo /= 2;
			     							
			     							mailMan.setCurrentTileIndex(0);
			     							timeToGo = hudBuilder.currentTime.getMinutes() + durationToGo;
		     								if(citySpriteList.get(nr - 1).x > citySpriteList.get(orasCurent - 1).x){
			     								mailMan.setFlippedHorizontal(true);
			     							}else{
			     								mailMan.setFlippedHorizontal(false);
			     							}
			     							if(mailMan.getCurrentTileIndex() == 1){mailMan.setFlippedHorizontal(!mailMan.isFlippedHorizontal());}
			     							mailMan.clearEntityModifiers();
			    	      					// Same shape as the walk but shrinks only to 0.7 and
			    	      					// moves in 0.8 s. Here arrival, mail check and input
			    	      					// are handled when the move ends, not after the final
			    	      					// grow.
			    	      					mailMan.registerEntityModifier(new SequenceEntityModifier(
			    	      								new ScaleModifier(0.3f, mailMan.getScaleX(), 0.70f), 
			    	      								new MoveModifier(durationOfMove, mailMan.getX(), (citySpriteList.get(nr - 1).getX() + (citySpriteList.get(nr - 1).getWidth()/2)) - (mailMan.getWidth()/2), mailMan.getY(), (citySpriteList.get(nr - 1).getY()+(citySpriteList.get(nr - 1).getHeight()/2)) - (mailMan.getHeight()/2), new IEntityModifierListener(){
			    	      									 @Override
			    	      			            	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
					    	      				    	    	// The horn and the clock start together at the start
					    	      				    	    	// of the drive.
					    	      				    	    	mListenerPlaySound.playSound("claxon.ogg");	
			    	      			            	    		hudBuilder.updateClock(durationOfMove, durationToGo, timeToGo);   	
			    	      			            	    	}
			    	      			            	         
			    	      			            	        @Override
			    	      			            	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
			    					    		        	      	touchEnabled = true;
			    				    		        	      					
							    		        	      			orasCurent = nr;
							    		        	      			if(citySpriteList.get(orasCurent - 1).hasMail){
							    		        	      				if(citySpriteList.get(orasCurent - 1).checkMail()){
							    		        	      					mListenerPlaySound.playSound("mail_deliver.ogg");	
										    	      								
							    		        	      				}
							    		        	      			}	
							    		        	      			mailMan.setCurrentTileIndex(2);
			    	      			            	        }
			    														 
				    	      			            	    }, EaseQuadOut.getInstance()), 
			    	      			            	    	     new ScaleModifier(0.3f, 0.70f, 1.0f)));   
			    						}
		     						}else{
		     							// Reached when no power-up branch applies and no usable
		     							// road links the two houses.
		     							mListenerPlaySound.playSound("house_no.ogg");
		     							touchEnabled = true;
		     						}
		     					}
		     					// Any release over a house ends pan mode and consumes the event.
		     					panModeActivated = false;
		     					return true;
		     				}
		     				
		     				return true;
		      			
		      		}
		      };
		     // Houses with both times would otherwise be added twice; the contains checks keep one
		     // entry each.
		     if(opens != 0 && !mListenerList.contains(city)){mListenerList.add(city);}
		     if(closes != 0 && !mListenerList.contains(city)){mListenerList.add(city);}
		     numberOfCities++;
		     // Numbers run 1, 2, 3 in file order, which keeps nr equal to index + 1.
		     city.nr = numberOfCities;
		     // Z-order: trees -1, houses 5, mailman 100, buddy 101; it takes effect when the
		     // reveal timer calls sortChildren.
		     city.setZIndex(5);
		     citySpriteList.add(city);
		     return null;
		    	
		    }
		 });
		
		// Roads refer to houses by 1-based number, so both houses must appear earlier in the file,
		// or the citySpriteList lookups go out of range.
		levelLoader.registerEntityLoader("road", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		        final int from = SAXUtils.getIntAttributeOrThrow(pAttributes, "from");
		        final int to = SAXUtils.getIntAttributeOrThrow(pAttributes, "to");
		        final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
		        final int duration = SAXUtils.getIntAttributeOrThrow(pAttributes, "duration");

		        final int Ropens = SAXUtils.getIntAttribute(pAttributes, "opens", 0);
		        final int Rcloses = SAXUtils.getIntAttribute(pAttributes, "closes", 0);
		        
		        final int Rtype = SAXUtils.getIntAttribute(pAttributes, "type", 1);
		        int roadOffset = SAXUtils.getIntAttribute(pAttributes, "offset", 50);
		        
		        // The region is copied so the width set next changes only this road. The width is
		        // twice the distance between the two houses' positions; for example, (0, 0) to
		        // (300, 400) is 500, giving 1000.
		        final ITextureRegion personalizedTexture = mTextureList.get(IDS_LIST.indexOf("road" + Rtype + quality + ".png")).deepCopy();
		        personalizedTexture.setTextureWidth((float) Math.sqrt(Math.pow(citySpriteList.get(to - 1).x - citySpriteList.get(from - 1).x, 2) + Math.pow(citySpriteList.get(to - 1).y - citySpriteList.get(from - 1).y, 2)) * 2);
				
				
				final SpriteRoad mRoad = new SpriteRoad(citySpriteList.get(from - 1),
		        										citySpriteList.get(to - 1),
		        										width,
		        										personalizedTexture,
		        										mTextureList,
		        										duration,
		        										Ropens,
		        										Rcloses,
		        										roadOffset,
		        										mFontList.get(3),
		        										vertexBufferObjectManager,
		        										quality);
		        // Starts invisible even though it is attached now, and fades in later through the
		        // reveal timer.
		        mRoad.setAlpha(0);
		        if(Ropens != 0 && !mListenerList.contains(mRoad)){mListenerList.add(mRoad);}
		        if(Rcloses != 0 && !mListenerList.contains(mRoad)){mListenerList.add(mRoad);}
		        // The road reports its opening or closing back through updateMatriceDrumuri.
		        mRoad.setListenerRoad(GameBuilder.this);
		        roadSpriteList.add(mRoad);
		        // Returned so LevelLoader attaches it under the map's scene.
		        return  mRoad;
		    }
		 });
		

		
		// The start house must already be loaded. The mailman is centred on it, but mw / 2 and mh
		// / 2 use integer division, so a width of 45 offsets by 22.
		levelLoader.registerEntityLoader("mailman", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		        final int starts = SAXUtils.getIntAttributeOrThrow(pAttributes, "starts");
		        final int mw = SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
		        final int mh = SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
		        morning = SAXUtils.getIntAttributeOrThrow(pAttributes, "morning");
		        night = SAXUtils.getIntAttributeOrThrow(pAttributes, "night");
		        hudBuilder.setMorningNight(morning, night);
		        orasCurent = starts;
		        mailMan = new TiledSprite(citySpriteList.get(starts - 1).x + citySpriteList.get(starts - 1).width / 2f - mw / 2,
		        						  citySpriteList.get(starts - 1).y + citySpriteList.get(starts - 1).height / 2f - mh / 2, 
		        						  mw, 
		        						  mh, 
		        						  (TiledTextureRegion)mTextureList.get(IDS_LIST.indexOf("mailman_tiled" + quality + ".png")),
		        						  vertexBufferObjectManager);
		        // Same size as the mailman, mirrored and hidden until the helper power-up uses it.
		        mailManBuddy = new Sprite(0, 
		        						  0, 
		        						  mw, 
		        						  mh, 
		        						  mTextureList.get(IDS_LIST.indexOf("mailman_buddy" + quality + ".png")), 
		        						  vertexBufferObjectManager);

		        mailManBuddy.setFlippedHorizontal(true);
		        mailManBuddy.setVisible(false);


		        return  null;
		    }
		 });

		// Thresholds for the three ratings, handed to the HUD.
		levelLoader.registerEntityLoader("ratings", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		        final int first = SAXUtils.getIntAttributeOrThrow(pAttributes, "gold");
		        final int second = SAXUtils.getIntAttributeOrThrow(pAttributes, "silver");
		        final int third = SAXUtils.getIntAttributeOrThrow(pAttributes, "bronze");
		        hudBuilder.setRatings(first, second, third);
		        return  null;
		    }
		 });			
		
		

		levelLoader.registerEntityLoader("powerup", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		         car = SAXUtils.getIntAttributeOrThrow(pAttributes, "car");
		         helicopter = SAXUtils.getIntAttributeOrThrow(pAttributes, "helicopter");
		         helper = SAXUtils.getIntAttributeOrThrow(pAttributes, "helper");
		        return  null;
		    }
		 });

		// Without a name attribute the fixed default is used. The text is wrapped to 500 pixels,
		// centred vertically on 240 and parked at x = -600 for the slide-in.
		levelLoader.registerEntityLoader("title", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		         levelName = SAXUtils.getAttribute(pAttributes, "name", "Nivel fara nume boule!");	
		         String normalizedText = getNormalizedText(mFontList.get(2), levelName, 500);
		         levelNameText.setText(normalizedText);
		         levelNameText.setPosition(- 600, 240 - levelNameText.getHeight() / 2);
		        return  null;
		    }
		 });
		
		// The balloon is set up only when the element gives a non-zero width and showStuff is
		// true; the reveal timer opens it later.
		levelLoader.registerEntityLoader("tutorial", new IEntityLoader() {
		    public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
		        final int mBaloonX = SAXUtils.getIntAttribute(pAttributes, "x", 0);
		        final int mBaloonY = SAXUtils.getIntAttribute(pAttributes, "y", 0);
		        final int mBaloonW = SAXUtils.getIntAttribute(pAttributes, "width", 0);
		        final int mBaloonH = SAXUtils.getIntAttribute(pAttributes, "height", 0);
		        final String infoStr = SAXUtils.getAttribute(pAttributes, "text", "");
		        if(mBaloonW != 0 && showStuff){
		        	showTutorial = true;
		        	showTutorial(mBaloonX, mBaloonY, mBaloonW, mBaloonH, infoStr);}
		        return  null;
		    }
		 });		
	

		
		// Every loader above runs while this call parses the file.
		try {
			levelLoader.loadLevelFromAsset(assetManager, "level-"+ chapterNr +"-" + levelNr + ".lvl");
		
		} catch (IOException e) {
		}
		////////////////////////////////////
		
		hudBuilder.objectiveText.setText(hudBuilder.currentEnvelopes + " / " + hudBuilder.totalEnvelopes);
		// Counts from the powerup element of this or, if it had none, an earlier level.
		hudBuilder.powerupBtn1.setCount(car);
		hudBuilder.powerupBtn2.setCount(helicopter);
		hudBuilder.powerupBtn3.setCount(helper);
		
		// Added without modal flags, so the level below still draws, updates and takes touches.
		// The text slides from its parked x to be centred on 400 in 0.8 s, and the reveal timer
		// removes the overlay when it ends.
		if(showLevelName){
			scene.setChildScene(sceneLevelText, false, false, false);
			levelNameText.registerEntityModifier(new MoveXModifier(0.8f, levelNameText.getX(), 400 - levelNameText.getWidth() / 2, EaseBackOut.getInstance()));
		}
		
		
		// Only starts the reveal, which then runs tick by tick on the update thread after inflate
		// returns.
		adaugaOrase(scene, mTextureList, vertexBufferObjectManager); //adauga progresiv orasele si drumurile	
		
		// The matrix is built after loading, from roads that are enabled at this moment; later
		// openings and closings come through updateMatriceDrumuri.
		creazaMatricea();
		
		// Attached after loading so the mailman and buddy already exist; their high z-index is
		// applied by the reveal timer's sortChildren.
		mailMan.setZIndex(100);
		mailManBuddy.setZIndex(101);
		mailMan.setCurrentTileIndex(2);
		scene.attachChild(mailMan);
		scene.attachChild(mailManBuddy);

		
		// The "hq" preference, which defaults to true, adds trees over the house bounds widened by
		// half a screen on each side.
		if(sharedPrefs.getBoolean("hq", true)){
		SpriteBatch treeBatch = generateTrees(xMin - SCREEN_WIDTH / 2, xMax + SCREEN_WIDTH / 2, yMin - SCREEN_HEIGHT / 2, yMax + SCREEN_HEIGHT / 2);
			scene.attachChild(treeBatch);
		}
		
	}
	
	/**
	 * Sizes the matrix to the house count and writes both directions of every road enabled at this
	 * point; roads that start disabled get no entry here.
	 */
	private void creazaMatricea(){
		matriceDrumuri.initialise(citySpriteList.size());
		for(int i = 0; i < roadSpriteList.size(); i++){
			if(roadSpriteList.get(i).enabled){
				matriceDrumuri.set(roadSpriteList.get(i).from, roadSpriteList.get(i).to, roadSpriteList.get(i).duration);
				matriceDrumuri.set(roadSpriteList.get(i).to, roadSpriteList.get(i).from, roadSpriteList.get(i).duration);
			}
		}
	}
	
	/**
	 * Reveal progress, reset by adaugaOrase for each level.
	 */
	private int currentHouseToShow = 0;
	private int currentRoadToShow = 0;
	TimerHandler mTimerHandler;
	/**
	 * A 0.1 s TimerHandler is reset after each step so it fires again: one house per tick, then
	 * one road per tick, then a final tick. For example, 5 houses and 6 roads take 12 ticks, about
	 * 1.2 s.
	 */
	private void adaugaOrase(final Scene scene,final ArrayList <ITextureRegion> mTextureList, VertexBufferObjectManager vertexBufferObjectManager){
		// hudBuilder, as the ListenerCity, becomes the mail listener of every house.
		final ListenerCity myListener = hudBuilder;
		currentHouseToShow = 0;
		currentRoadToShow = 0;
		mTimerHandler = new TimerHandler(0.1f, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(currentHouseToShow < citySpriteList.size()){
					// Houses are attached, made touchable and faded in only here, since their
					// loader returned null.
					citySpriteList.get(currentHouseToShow).setListenerMail(myListener);
					scene.attachChild(citySpriteList.get(currentHouseToShow));
					scene.registerTouchArea(citySpriteList.get(currentHouseToShow));
					citySpriteList.get(currentHouseToShow).registerEntityModifier(new AlphaModifier(0.3f, 0, 1));
					currentHouseToShow++;
					mTimerHandler.reset();
					// Sorting after each attach applies the z-indexes set at load time.
					scene.sortChildren();
				}else{
				if(currentRoadToShow < roadSpriteList.size()){
					// Roads are already attached, so only their touch area and fade are added.
					// Disabled roads fade to 0.2 instead of 1.
					scene.registerTouchArea(roadSpriteList.get(currentRoadToShow));
					float fadeAmount = 1.0f;
					if(!roadSpriteList.get(currentRoadToShow).enabled){
						fadeAmount = 0.2f;
					}
					roadSpriteList.get(currentRoadToShow).registerEntityModifier(new AlphaModifier(0.3f, 0, fadeAmount));
					currentRoadToShow++;
					mTimerHandler.reset();
				}else{
					// The final tick does not reset the timer, so the reveal ends here. It removes
					// the level-name overlay whether or not it was shown.
					mScene.clearChildScene();
					if(showTutorial){
					 // The camera glides at up to 300 units per second toward the balloon's
					 // centre.
					 mSmoothCamera.setMaxVelocity(300, 300);
	                    mSmoothCamera.setCenter(baloon.getX() + baloon.getWidth() / 2, baloon.getY() + baloon.getHeight() / 2);
					    
						// The last flag makes touch modal, so while the tutorial is open only its
						// close button gets input.
						mScene.setChildScene(sceneTutorial, false, false, true);
    					// Waits 1 s, then turns the balloon visible at scale 0 and pops it to full
    					// size with an elastic ease over 1.6 s.
    					baloon.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener(){
	      			 	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
	      			 	        @Override
	      			  	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {}
							}, 
  									new DelayModifier(1.0f, new IEntityModifierListener(){
	      			     	        public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {}
	      			     	        @Override
	      			      	        public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
	      			      	        	baloon.setScale(0.0f);
	      			      	        	baloon.setVisible(true);}
									}), 
      									new ScaleModifier(1.60f, 0, 1, EaseElasticOut.getInstance())));
					}
				
				}
				}
			}
		});
		
		scene.registerUpdateHandler(mTimerHandler);
	}
	
	/**
	 * Empties the three collections without disposing the sprites in them.
	 */
	public void clearResources(){
		citySpriteList.clear();
		roadSpriteList.clear();
		matriceDrumuri.clear();
		
	}
	
	/**
	 * Called by roads when they open or close; writes the new value both ways so the matrix stays
	 * symmetric, and a value of 0 or less blocks the road lookup in the touch handler.
	 */
	@Override
	public void updateMatriceDrumuri(SpriteRoad sender, int value){
		matriceDrumuri.set(sender.from, sender.to, value);
		matriceDrumuri.set(sender.to, sender.from, value);
		
	}

	/**
	 * Lays out the balloon but keeps it hidden at scale 0; the reveal timer shows it after the
	 * last road. For example, a width of 600 puts the close button at x = 465 and wraps the text
	 * to 400.
	 */
	public void showTutorial(int baloonX, int baloonY, int baloonW, int baloonH, String tutorialText){
		baloon.setVisible(false);
		baloon.setPosition(baloonX, baloonY);
		baloon.setWidth(baloonW);
		baloon.setHeight(baloonH);
		final int closeW = 40;
		closeButton.setPosition(baloonW - closeW - 95, 50);
		tutorialDetails.setText(getNormalizedText(mFontList.get(4), tutorialText, baloonW - 200));
		// The text is centred vertically in the balloon after wrapping, since its height depends
		// on the number of lines.
		tutorialDetails.setY(baloon.getHeight() / 2 - tutorialDetails.getHeight() / 2);
		baloon.setScale(0);
		
	}
	
	// wraps the words onto lines no wider than textWidth
	public String getNormalizedText(Font font, String ptext, float textWidth) {
	    // Text with no space is returned unchanged, including the empty string. Otherwise words
	    // are packed greedily; for example, if "a bb" fits and "a bb ccc" does not, the result is
	    // "a bb\nccc".
	    if (!ptext.contains(" "))
	        return ptext;
	    String[] words = ptext.split(" ");
	    StringBuilder normalizedText = new StringBuilder();
	    StringBuilder line = new StringBuilder();
	    for (int i=0; i<words.length; i++) {
	        // Measures the line plus the joining space and the new word. A line is only flushed if
	        // it already holds words, so a single word wider than the limit still stays on a line
	        // of its own.
	        if (line.length() > 0 && measureText(font, line + " " + words[i]) > textWidth) {
	            // The finished line is flushed with a newline before the current word starts the
	            // next one.
	            normalizedText.append(line).append('\n');
	            line = new StringBuilder();
	        }
	        if (line.length() == 0)
	            line.append(words[i]);
	        else
	            line.append(' ').append(words[i]);
	        
	        // Only the last word's pass appends the final line, and it does so without a trailing
	        // newline.
	        if (i==words.length-1)
	            normalizedText.append(line);
	    }
	    return normalizedText.toString();
	}
	
	
	/**
	 * Atlas for the tree batch. setBatchAtlas must be called before any inflate with the "hq"
	 * preference on, since generateTrees passes it to the batch.
	 */
	BuildableBitmapTextureAtlas mBatchAtlas;
	
	public void setBatchAtlas(BuildableBitmapTextureAtlas pAtlas){this.mBatchAtlas = pAtlas;}
	
	/**
	 * Places 10 trees on 320-wide screens and 30 on others at random in [x1, x2) by [y1, y2). A
	 * position is redrawn until it overlaps no placed tree, house or road, and the trees are
	 * collected into one batch.
	 */
	public SpriteBatch generateTrees(int x1, int x2, int y1, int y2){
		Random rnd = new Random();
		final ArrayList<Sprite> treeList = new ArrayList<Sprite>();
		int nr_pomi = 0;
		
		if(SCREEN_WIDTH == 320){
			nr_pomi = 10;
		}else{
			nr_pomi = 30;
		}
		
		for(int i = 1; i <= nr_pomi; i++){
				// The tilt is in [-20, 0) degrees.
				float angle = rnd.nextFloat()*20 - 20;
				int type = rnd.nextInt(7);
				// The seven tree textures must follow "tree1" directly in IDS_LIST, since a random
				// offset of 0 to 6 is added to its index.
				Sprite tree = new Sprite(0,0, mTextureList.get(IDS_LIST.indexOf("tree1" + quality + ".png") + type), vertexBufferObjectManager);
				tree.setRotation(angle);
				float x = rnd.nextFloat()*(x2 - x1) + x1;
				float y = rnd.nextFloat()*(y2 - y1) + y1;
				tree.setPosition(x, y);
				// The angle and texture stay fixed while only the position is redrawn.
				while(treeColisionDetector(tree, treeList)){
					 x = rnd.nextFloat()*(x2 - x1) + x1;
					 y = rnd.nextFloat()*(y2 - y1) + y1;
					 tree.setPosition(x, y);
				}
				treeList.add(tree);
		}
		
		// The batch holds exactly as many sprites as there are trees and redraws all of them on
		// each update, since the callback returns true.
		final SpriteBatch dynamicSpriteBatch = new DynamicSpriteBatch(mBatchAtlas, treeList.size(), vertexBufferObjectManager){
			@Override
			protected boolean onUpdateSpriteBatch(){
				for(int i = 0; i < treeList.size(); i++){
				this.draw(treeList.get(i));}
			return true;}};
		
		// -1 keeps the trees below the houses, roads and mailman once the scene is sorted.
		dynamicSpriteBatch.setZIndex(-1);
		return dynamicSpriteBatch;
	}
	
	/**
	 * Returns true if the tree's box overlaps any already placed tree, any house or any road; the
	 * roads are attached at this point, so they are counted too.
	 */
	private boolean treeColisionDetector(Sprite tree, ArrayList<Sprite> treeList) {
		boolean result = false;
		if(treeList.size() > 0){
			for(int i = 0; i < treeList.size(); i++){
				if(tree.collidesWith(treeList.get(i))){
					result = true;
					break;}}}
		for(int i = 0; i < citySpriteList.size(); i++){
			if(tree.collidesWith(citySpriteList.get(i))){
				result = true;
				break;}}
		for(int i = 0; i < roadSpriteList.size(); i++){
			if(tree.collidesWith(roadSpriteList.get(i))){
				result = true;
				break;}}
		return result;
	}
	
	/**
	 * Shrinks the button to 0.8 over 0.1 s on touch-down and grows it back to 1 on touch-up; move
	 * events leave it unchanged.
	 */
	private void animateButton(Sprite btn, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			btn.registerEntityModifier(new ScaleModifier(0.1f, 1f, 0.8f));	
		}
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			btn.registerEntityModifier(new ScaleModifier(0.1f, 0.8f, 1f));	
		}
		
		
	}
	
	
		 
}
