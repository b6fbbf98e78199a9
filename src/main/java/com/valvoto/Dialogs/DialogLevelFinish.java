/*
 * Builds the end-of-level dialog as its own child scene: a background sprite carrying three
 * buttons, a title and three star sprites, all placed relative to the background. show() pauses
 * the game clock, turns off the HUD, attaches the dialog to the game scene so it takes all
 * touches, and grows the background in after a one second delay. setStars() picks filled or empty
 * star tiles and decides whether the next-level button works. Each button shrinks the background
 * away; when that animation ends, it removes the dialog, resumes the clock, unlocks the camera and
 * reports the choice through the HUD builder's dialog listener.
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
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseCircularInOut;

public class DialogLevelFinish {

    private int numberOfStars =3;
    /**
     * Set by setStars(). While false, the next-level button still plays its press animation but
     * does nothing on release, so a zero-star result cannot advance. It starts true, so the button
     * works if setStars() is never called.
     */
    boolean nextLevelAllowed = true;
    Scene scene;

    CameraSmoothBounded mSmoothCamera;
    HUDBuilder hudBuilder;
    /**
     * A separate scene that holds only the dialog, so it can be attached to and cleared from the
     * game scene as a child scene without touching the game's own entities.
     */
    Scene dialog;
    Sprite finishSceneBackground;
    Sprite nextLevelSprite;
    Sprite levelsSprite;
    Sprite restartSprite;
    private TiledSprite star1;
    private TiledSprite star2;
    private TiledSprite star3;

    /**
     * Textures are looked up by file name: the name's position in MyConstants.IDS_LIST is used as
     * the index into mTextureList, so both lists must be in the same order. The HUD builder's
     * quality string, inserted before ".png", selects the variant.
     */
    public DialogLevelFinish(final Scene scene, final CameraSmoothBounded mSmoothCamera, ArrayList<ITextureRegion> mTextureList,
                             ArrayList<Font> mFontList, VertexBufferObjectManager vertexBufferObjectManager, final HUDBuilder hudBuilder ){



        this.scene=scene;
        this.mSmoothCamera = mSmoothCamera;
        this.hudBuilder = hudBuilder;




        dialog = new Scene();
        dialog.setBackgroundEnabled(false);

        // Binding sends the ACTION_MOVE and ACTION_UP of a touch to the button that got the
        // ACTION_DOWN, so a button shrunk on press still receives the release that scales it back
        // and triggers its action.
        dialog.setTouchAreaBindingOnActionDownEnabled(true);
        dialog.setTouchAreaBindingOnActionMoveEnabled(true);






        // The background is 600 by 300, and the buttons, title and stars below use coordinates
        // local to it. show() replaces this position.
        finishSceneBackground = new Sprite(mSmoothCamera.getCenterX() - 300, mSmoothCamera.getCenterY() - 175, 600, 300, mTextureList.get(MyConstants.IDS_LIST.indexOf("background_dialog"+hudBuilder.quality+".png")), vertexBufferObjectManager);
        dialog.attachChild(finishSceneBackground);


        //next level
       nextLevelSprite = new Sprite(420, 210, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_next_level"+hudBuilder.quality+".png")), vertexBufferObjectManager) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // The press animation runs on every tap, even while the next level is locked.
                animateButton(this, pSceneTouchEvent);

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ) {
                if(nextLevelAllowed) {
                    hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");

                    // Shrinks from the current scale to 0 over 0.3 s. The clean-up runs only in
                    // onModifierFinished, so the dialog stays attached and the clock stays paused
                    // until the animation ends.
                    finishSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, finishSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                        }

                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {

                            scene.clearChildScene();
                            hudBuilder.resumeClock();
                            mSmoothCamera.unlock();

                            // The listener is called last, after the dialog is removed and the
                            // clock and camera are released.
                            hudBuilder.mDialogListener.nextLevel();


                        }
                    }, EaseBackIn.getInstance()));
                }
                }

                return true;
            }
        };
        finishSceneBackground.attachChild(nextLevelSprite);
        // The buttons are 120 wide at x 60, 240 and 420 inside the 600-wide background, which
        // leaves 60 at each outer edge and 60 between neighbours.
        dialog.registerTouchArea(nextLevelSprite);




        //back to levels
        levelsSprite = new Sprite(60, 210, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_levels"+hudBuilder.quality+".png")), vertexBufferObjectManager)
        {
            // Same close sequence as the next-level button, but with no lock check, and it ends in
            // backToMenuLevels().
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);


                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");

                    finishSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, finishSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                        }


                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                            scene.clearChildScene();
                            hudBuilder.resumeClock();
                            mSmoothCamera.unlock();
                            hudBuilder.mDialogListener.backToMenuLevels();
                        }
                    }, EaseBackIn.getInstance()));
                }

                return true;
            }
        };
        dialog.registerTouchArea(levelsSprite);
        finishSceneBackground.attachChild(levelsSprite);



        //restart
        restartSprite = new Sprite(240, 210, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_dialog_restart"+hudBuilder.quality+".png")), vertexBufferObjectManager) {
            // Same close sequence, ending in restartLevel().
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);


                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    hudBuilder.mListenerPlaySound.playSound("pop_down.ogg");

                    finishSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, finishSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                        }


                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {

                            scene.clearChildScene();
                            hudBuilder.resumeClock();
                            mSmoothCamera.unlock();

                            hudBuilder.mDialogListener.restartLevel();

                        }
                    }, EaseBackIn.getInstance()));
                }

                return true;
            }
        };
        dialog.registerTouchArea(restartSprite);
        finishSceneBackground.attachChild(restartSprite);



        //text TITLE
        Text title = new Text(0, 0, mFontList.get(0), "Level Finished", new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        title.setScale(1.3f);
        // Centres the title horizontally: on the 600-wide background, a text 200 wide lands at x
        // 300 - 100 = 200. getWidth() gives the entity's width apart from the 1.3 scale.
        title.setPosition(finishSceneBackground.getWidth() /2 - title.getWidth()/2,  30);
        finishSceneBackground.attachChild(title);


        //stars
        star1 = new TiledSprite(170, 95, 60, 60, (ITiledTextureRegion)mTextureList.get(MyConstants.IDS_LIST.indexOf("stars_tiled3"+hudBuilder.quality+".png")) ,vertexBufferObjectManager) ;
        star2 = new TiledSprite(270, 95, 60, 60, (ITiledTextureRegion)mTextureList.get(MyConstants.IDS_LIST.indexOf("stars_tiled3"+hudBuilder.quality+".png")),vertexBufferObjectManager) ;
        star3 = new TiledSprite(370, 95, 60, 60, (ITiledTextureRegion)mTextureList.get(MyConstants.IDS_LIST.indexOf("stars_tiled3"+hudBuilder.quality+".png")),vertexBufferObjectManager) ;

        finishSceneBackground.attachChild(star1);
        finishSceneBackground.attachChild(star2);
        finishSceneBackground.attachChild(star3);



        // Offsets camera zoom: at zoom factor 2 the background is drawn at scale 0.5. show()
        // resets the scale to 0 and animates back to this value.
        finishSceneBackground.setScale(1.0f / mSmoothCamera.getZoomFactor());

    }



    /**
     * Reads the camera centre and zoom when called, so the dialog appears where the camera is now,
     * even if it moved after construction.
     */
    public void show(){

        hudBuilder.hudEnabled=false;


        finishSceneBackground.setPosition((mSmoothCamera.getCenterX() - 320),(mSmoothCamera.getCenterY() - 155));
        // Starts at scale 0 so nothing shows during the one second delay below.
        finishSceneBackground.setScale(0f);

        // Paused here and resumed only in the close callbacks of the three buttons.
        hudBuilder.pauseClock();
        // In AndEngine's setChildScene(scene, modalDraw, modalUpdate, modalTouch),
        // false/false/true keeps the game scene drawn and updating but routes touches only to the
        // dialog.
        scene.setChildScene(dialog, false, false, true);

        // Waits 1 s, then scales from 0 to 1/zoom over 0.5 s with a circular ease.
        finishSceneBackground.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(1.0f),new ScaleModifier(0.5f,0f, 1.0f / mSmoothCamera.getZoomFactor(), EaseCircularInOut.getInstance())));

    }



    /**
     * Fills stars from the left: tile 0 shows an earned star and tile 1 an empty one, so 2 gives
     * tiles 0, 0, 1. Any value other than 0 to 3 changes only the stored count.
     */
    public void setStars(int starsInt){

        numberOfStars = starsInt;


        if(starsInt==0){

            star1.setCurrentTileIndex(1);
            star2.setCurrentTileIndex(1);
            star3.setCurrentTileIndex(1);

            // Zero stars dims the next-level button to 20% opacity and locks it. The other handled
            // counts restore full opacity and unlock it, so calling setStars again on the same
            // dialog resets both.
            nextLevelSprite.setAlpha(0.2f);
            nextLevelAllowed=false;

        }else if(starsInt==1){

            star1.setCurrentTileIndex(0);
            star2.setCurrentTileIndex(1);
            star3.setCurrentTileIndex(1);

            nextLevelSprite.setAlpha(1.0f);
            nextLevelAllowed=true;

        }else if(starsInt==2){

            star1.setCurrentTileIndex(0);
            star2.setCurrentTileIndex(0);
            star3.setCurrentTileIndex(1);

            nextLevelSprite.setAlpha(1.0f);
            nextLevelAllowed=true;

        }else if(starsInt==3){

            star1.setCurrentTileIndex(0);
            star2.setCurrentTileIndex(0);
            star3.setCurrentTileIndex(0);

            nextLevelSprite.setAlpha(1.0f);
            nextLevelAllowed=true;

        }



    }




    /**
     * Scales a button to 0.8 over 0.1 s on press and back to 1 on release. Other actions, such as
     * ACTION_MOVE, are ignored.
     */
    private void animateButton(final Sprite btn, final TouchEvent pSceneTouchEvent){

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 1, 0.8f));
        }

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 0.8f, 1));
        }
    }




}
