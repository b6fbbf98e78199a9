/*
 * Builds a pause dialog in AndEngine: a panel with resume, levels and restart buttons and a title,
 * held in its own Scene that is laid over the game scene as a child scene. show() turns off the
 * HUD, pauses the clock, attaches the overlay and grows the panel in from scale zero. Each button
 * shrinks the panel back to zero. When that animation ends, the button removes the overlay,
 * resumes the clock and unlocks the camera, then either turns the HUD back on or asks the HUD's
 * dialog listener to go to the level menu or restart. The panel's scale is the inverse of the
 * camera zoom, so it keeps the same size on screen.
 */
package com.valvoto.Dialogs;

import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.SceneManager.HUDBuilder;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogGamePause {
	Scene scene;
	CameraSmoothBounded mSmoothCamera;
	HUDBuilder hudBuilder;
	
	/**
	 * Overlay scene that holds the panel; it is shown only as a child of scene.
	 */
	Scene dialog;
	Sprite pauseSceneBackground;
	public DialogGamePause(Scene _scene,final CameraSmoothBounded pCamera,
			ArrayList<ITextureRegion> mTextureList,ArrayList<Font> mFontList,
			VertexBufferObjectManager vertexBufferObjectManager,final HUDBuilder _hudBuilder){
		
		scene = _scene;
		mSmoothCamera = pCamera;
		hudBuilder = _hudBuilder;
		
		dialog = new Scene();
		dialog.setBackgroundEnabled(false);
		
		// The texture is looked up by file name with the HUD quality suffix; its index in the
		// shared ID list must match its position in mTextureList.
		pauseSceneBackground = new Sprite(pCamera.getCenterX()-300, pCamera.getCenterY()-175, 600,350, mTextureList.get(MyConstants.IDS_LIST.indexOf("background_dialog"+_hudBuilder.quality+".png")), vertexBufferObjectManager);		
		dialog.attachChild(pauseSceneBackground);
		
		// Buttons are children of the 600x350 panel, so their coordinates are local to it and they
		// scale with it; the three sit at x 60, 240 and 420.
		Sprite unpauseSprite = new Sprite(420, 250,120,60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_resume"+_hudBuilder.quality+".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					_hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");
					// Closing starts from the panel's current scale, so a tap during the opening
					// animation shrinks it from whatever size it has reached.
					pauseSceneBackground.registerEntityModifier(new ScaleModifier(0.3f,pauseSceneBackground.getScaleX(),0,new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							// Removing the overlay sends touches back to the game scene; the clock
							// and camera resume before the HUD is turned back on.
							scene.clearChildScene();
							hudBuilder.resumeClock();
							pCamera.unlock();
							hudBuilder.hudEnabled = true;
						}
					}, EaseBackIn.getInstance()));
				}
				// Returning true consumes every event on this button, so it does not pass through
				// to the game beneath.
				return true;
			}
		};
		pauseSceneBackground.attachChild(unpauseSprite);		
		dialog.registerTouchArea(unpauseSprite);
		
		Sprite levelsSprite = new Sprite(60, 250,120,60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_levels"+_hudBuilder.quality+".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					_hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");
					pauseSceneBackground.registerEntityModifier(new ScaleModifier(0.3f,pauseSceneBackground.getScaleX(),0,new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							scene.clearChildScene();
							hudBuilder.resumeClock();
							pCamera.unlock();
							// Unlike resume, this leaves hudEnabled false and hands control to the
							// listener.
							_hudBuilder.mDialogListener.backToMenuLevels();
						}
					}, EaseBackIn.getInstance()));
				}
				return true;
			}
		};
		pauseSceneBackground.attachChild(levelsSprite);		
		dialog.registerTouchArea(levelsSprite);
		
		Sprite restartSprite = new Sprite(240, 250,120,60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_restart"+_hudBuilder.quality+".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					_hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");
					pauseSceneBackground.registerEntityModifier(new ScaleModifier(0.3f,pauseSceneBackground.getScaleX(),0,new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							scene.clearChildScene();
							hudBuilder.resumeClock();
							pCamera.unlock();
							_hudBuilder.mDialogListener.restartLevel();
						}
					}, EaseBackIn.getInstance()));
				}
				return true;
			}
		};
		pauseSceneBackground.attachChild(restartSprite);		
		dialog.registerTouchArea(restartSprite);
			
		Text title = new Text(0, 0, mFontList.get(0), "Game Paused", new TextOptions(HorizontalAlign.CENTER),vertexBufferObjectManager);
		title.setScale(1.3f);
		// Centres the title on the 600-wide panel: a 200-wide text gets x = 300 - 100 = 200,
		// placed 44 down from the top.
		title.setPosition(pauseSceneBackground.getWidth()/2 - title.getWidth()/2, 44);
		pauseSceneBackground.attachChild(title);
                
                //scale the dialog against the camera zoom
                pauseSceneBackground.setScale(1/mSmoothCamera.getZoomFactor());
                
                // Binding on down and move keeps sending a finger's later events to the area it
                // first touched, so ACTION_UP reaches the button that received ACTION_DOWN.
                dialog.setTouchAreaBindingOnActionDownEnabled(true);
                dialog.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	/**
	 * The clock paused here is resumed only by the button callbacks after the close animation.
	 */
	public void show(){
		//place the dialog at the camera center, scaled against the camera zoom
                hudBuilder.hudEnabled = false;
                // Re-centres on where the camera is now, since it may have scrolled since the
                // constructor ran.
                pauseSceneBackground.setPosition(mSmoothCamera.getCenterX()-320, mSmoothCamera.getCenterY()-155);
                pauseSceneBackground.setScale(1/mSmoothCamera.getZoomFactor());
                
		hudBuilder.pauseClock();
		// The setChildScene flags are modal draw, update and touch: the game is still drawn, but
		// its updates and touches stop while the dialog is up.
		scene.setChildScene(dialog, false, true, true);
		// getScaleX already holds the inverse zoom set just above, so with zoom 2 the panel grows
		// from 0 to 0.5 over half a second.
		pauseSceneBackground.registerEntityModifier(new ScaleModifier(0.5f,0,pauseSceneBackground.getScaleX(),EaseBackOut.getInstance()));
	}
	
	public void hide(){
		
	}
	
	/**
	 * A press shrinks the button to 80% in 0.1 s and a release restores full size; moves change
	 * nothing.
	 */
	private void animateButton(Sprite btn, TouchEvent pSceneTouchEvent){
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			btn.registerEntityModifier(new ScaleModifier(0.1f, 1,0.8f));
		}
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			btn.registerEntityModifier(new ScaleModifier(0.1f, 0.8f,1));
		}
	}
}
