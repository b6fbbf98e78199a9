/*
 * Builds a level-failed dialog: a panel with levels and restart buttons and a title, held in its
 * own overlay Scene attached to the game scene. setStyle may replace the title and the delay
 * before the panel appears. show() then turns off the HUD, pauses the clock, attaches the overlay
 * and, after that delay, grows the panel from zero to the inverse of the camera zoom. Either
 * button shrinks the panel to zero; when that ends, it removes the overlay, resumes the clock,
 * unlocks the camera and asks the HUD's dialog listener to go to the level menu or restart.
 */
package com.valvoto.Dialogs;

import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.SceneManager.HUDBuilder;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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
import org.andengine.util.modifier.ease.EaseCircularInOut;

public class DialogLevelFailed {
	Scene scene;
        /**
         * Seconds between show and the start of the panel's growth; setStyle replaces it, and the
         * new value stays for later shows.
         */
        float delayBeforeShow = 1.5f;
	CameraSmoothBounded mSmoothCamera;
	HUDBuilder hudBuilder;
	
	Scene dialog;
	Sprite finishSceneBackground;
        /**
         * Kept as a field so setStyle can change the text and centre it again.
         */
        Text title;
	
	public DialogLevelFailed(Scene _scene,final CameraSmoothBounded pCamera,
			ArrayList<ITextureRegion> mTextureList,ArrayList<Font> mFontList,
			VertexBufferObjectManager vertexBufferObjectManager,final HUDBuilder _hudBuilder){
		
		scene = _scene;
		mSmoothCamera = pCamera;
		hudBuilder = _hudBuilder;
		
		dialog = new Scene();
		dialog.setBackgroundEnabled(false);	
                // Binding keeps ACTION_UP on the button that got ACTION_DOWN, even if the finger
                // slides off it.
                dialog.setTouchAreaBindingOnActionDownEnabled(true);
                dialog.setTouchAreaBindingOnActionMoveEnabled(true);
		
		// Created at the camera centre, but show moves it to the point it is given.
		finishSceneBackground = new Sprite(pCamera.getCenterX()-300, pCamera.getCenterY()-175, 600,350, mTextureList.get(MyConstants.IDS_LIST.indexOf("background_dialog"+_hudBuilder.quality+".png")), vertexBufferObjectManager);		
		dialog.attachChild(finishSceneBackground);
		
		// Two 120-wide buttons at x 120 and 360 split the 600-wide panel evenly, with 120 of space
		// on each side and between them.
		Sprite levelsSprite = new Sprite(120, 250,120,60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_levels"+_hudBuilder.quality+".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
                                    _hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");
					// Closing starts from the panel's current scale.
					finishSceneBackground.registerEntityModifier(new ScaleModifier(0.3f,finishSceneBackground.getScaleX(),0,new IEntityModifier.IEntityModifierListener() {						
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							scene.clearChildScene();
							hudBuilder.resumeClock();
							pCamera.unlock();
							_hudBuilder.mDialogListener.backToMenuLevels();
						}
					}, EaseBackIn.getInstance()));
				}
				// Consumes every event on this button, so the game beneath does not get it.
				return true;
			}
		};
		dialog.registerTouchArea(levelsSprite);
		finishSceneBackground.attachChild(levelsSprite);
		
		Sprite restartSprite = new Sprite(360, 250,120,60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_restart"+_hudBuilder.quality+".png")), vertexBufferObjectManager){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				animateButton(this, pSceneTouchEvent);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
                                    _hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");
					finishSceneBackground.registerEntityModifier(new ScaleModifier(0.3f,finishSceneBackground.getScaleX(),0,new IEntityModifier.IEntityModifierListener() {						
							
						@Override public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {}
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
		dialog.registerTouchArea(restartSprite);
		finishSceneBackground.attachChild(restartSprite);
	
		// The 50 is the text's character capacity, which leaves room for the longer messages
		// setStyle writes later; "Failed! Missed delivery..." needs 26.
		title = new Text(0, 0, mFontList.get(0), "Level Failed!", 50,new TextOptions(HorizontalAlign.CENTER),vertexBufferObjectManager);
		title.setScale(1.3f);
		title.setPosition(finishSceneBackground.getWidth()/2 - title.getWidth()/2, 44);
		finishSceneBackground.attachChild(title);
                
                //scale the dialog against the camera zoom
                finishSceneBackground.setScale(1/mSmoothCamera.getZoomFactor());
	}
	
	/**
	 * The panel is placed at (x-320, y-155), so x and y set where it appears in scene coordinates.
	 */
	public void show(int x, int y){
		hudBuilder.hudEnabled = false;		
                finishSceneBackground.setPosition(x-320, y-155);
                // Starting at zero keeps the panel invisible during the delay instead of showing
                // it at full size.
                finishSceneBackground.setScale(0);
                
		hudBuilder.pauseClock();
		// Modal update is false here, unlike the pause dialog, so the game scene keeps updating
		// behind this dialog; only touch is modal.
		scene.setChildScene(dialog, false, false, true);
		// With a delay of 3.0 and zoom 2, the panel stays hidden for 3 s and then grows from 0 to
		// 0.5 over 0.5 s.
		finishSceneBackground.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delayBeforeShow),new ScaleModifier(0.5f,0,1/mSmoothCamera.getZoomFactor(),EaseCircularInOut.getInstance())));
	}
        
        /**
         * Any type other than 1 or 2 leaves the title and delay unchanged; it must be called
         * before show for the new delay to apply.
         */
        public void setStyle(int type){ //type 1 == out of time, 2 == missed delivery
            if(type ==1){
                title.setText("Failed! Out of time...");
                delayBeforeShow = 2.0f;
            }
            else if(type == 2){
                title.setText("Failed! Missed delivery...");
                delayBeforeShow = 3.0f;
            }
            // Re-centres the title because the new text changes its width.
            title.setPosition(finishSceneBackground.getWidth()/2 - title.getWidth()/2, 44);
        }
        
	/**
	 * A press shrinks the button to 80% in 0.1 s and a release restores it; other actions do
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
