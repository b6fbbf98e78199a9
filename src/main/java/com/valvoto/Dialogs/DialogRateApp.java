/*
 * Builds a rate-the-app dialog as a child scene: a background sprite holding a wrapped message and
 * three labelled buttons that report a numeric choice to a ListenerLevelSelector. show() places
 * the background at the camera centre, attaches the dialog so the game scene stops updating and
 * loses touches, and grows the background in. Each button shrinks the background away; when that
 * finishes, it clears the child scene and calls rateApp() with 3 for Yes, 2 for Later or 1 for No.
 * getNormalizedText() inserts line breaks so the message fits a given pixel width.
 */
package com.valvoto.Dialogs;

import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.Utility.ListenerLevelSelector;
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
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class DialogRateApp {

    Scene scene;

    CameraSmoothBounded mSmoothCamera;
    Scene dialog;
    Sprite rateSceneBackground;

    /**
     * The quality suffix is passed in here and is applied only to the background; the shared
     * button texture "button_empty.png" is looked up without it. Each texture index comes from the
     * name's position in MyConstants.IDS_LIST.
     */
    public DialogRateApp(final Scene scene, CameraSmoothBounded mSmoothCamera, ArrayList<ITextureRegion> mTextureList,
                         ArrayList<Font> mFontList, VertexBufferObjectManager vertexBufferObjectManager, final ListenerLevelSelector listener,String quality)
    {

        this.scene=scene;
        this.mSmoothCamera = mSmoothCamera;


        dialog = new Scene();
        dialog.setBackgroundEnabled(false);

        // The background is 600 by 350. Buttons sit at y 250, so their 60-high bottoms end at 310,
        // inside it.
        rateSceneBackground = new Sprite(mSmoothCamera.getCenterX() - 300, mSmoothCamera.getCenterY() - 175, 600, 350, mTextureList.get(MyConstants.IDS_LIST.indexOf("background_dialog"+quality+".png")),vertexBufferObjectManager);
        dialog.attachChild(rateSceneBackground);




        // This sprite shows "Yes" and reports code 3.
        Sprite yesSprite = new Sprite(420, 250, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("button_empty.png")),vertexBufferObjectManager) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);

                // Only the release makes a choice; a press only runs the shrink animation.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                    rateSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, rateSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            // The dialog is cleared before the choice is reported, so the listener
                            // runs with no child scene attached.
                            scene.clearChildScene();

                            listener.rateApp(3);

                        }
                    }, EaseBackIn.getInstance()));

                }

                return true;
            }

        };
        Text yesText = new Text(0, 0, mFontList.get(4), "Yes", vertexBufferObjectManager);
        // Centres the label in the 120 by 60 button: a label 40 wide and 30 high lands at x 40, y
        // 15.
        yesText.setPosition(yesSprite.getWidth()/2 - yesText.getWidth()/2, yesSprite.getHeight()/2 -yesText.getHeight()/2);
        yesText.setColor(Color.BLACK);
        yesSprite.attachChild(yesText);
        rateSceneBackground.attachChild(yesSprite);
        dialog.registerTouchArea(yesSprite);



        Sprite noSprite = new Sprite(60, 250, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("button_empty.png")),vertexBufferObjectManager) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                    rateSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, rateSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            scene.clearChildScene();

                            // No reports 1.
                            listener.rateApp(1);

                        }
                    }, EaseBackIn.getInstance()));

                }

                return true;
            }
        };
        Text noText = new Text(0, 0, mFontList.get(4), "No", vertexBufferObjectManager);
        noText.setPosition(noSprite.getWidth()/2 - noText.getWidth()/2, noSprite.getHeight()/2 -noText.getHeight()/2);
        noText.setColor(Color.BLACK);
        noSprite.attachChild(noText);
        rateSceneBackground.attachChild(noSprite);
        dialog.registerTouchArea(noSprite);



        //later
        Sprite laterSprite = new Sprite(240, 250, 120, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("button_empty.png")),vertexBufferObjectManager) {
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                    rateSceneBackground.registerEntityModifier(new ScaleModifier(0.3f, rateSceneBackground.getScaleX(), 0f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

                            scene.clearChildScene();

                            // Later reports 2.
                            listener.rateApp(2);

                        }
                    }, EaseBackIn.getInstance()));



                }

                return true;
            }
        };
        Text laterText = new Text(0, 0, mFontList.get(4), "Later", vertexBufferObjectManager);
        laterText.setPosition(laterSprite.getWidth()/2 - laterText.getWidth()/2, laterSprite.getHeight()/2 -laterText.getHeight()/2);
        laterText.setColor(Color.BLACK);
        laterSprite.attachChild(laterText);
        rateSceneBackground.attachChild(laterSprite);
        dialog.registerTouchArea(laterSprite);


        //title
        Text title = new Text(0, 0, mFontList.get(4), "Game Paused", 300, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        // The text given to the constructor is replaced here by the message wrapped to 500 pixels.
        // The 300 passed at construction is the character capacity, and the wrapped text, newlines
        // included, has to fit within it.
        title.setText(getNormalizedText(mFontList.get(4),"If you enjoy this game please rate us in the android market. Your support helps us further improve this app.", 500));
        // Centring uses the wrapped text's width, which is why it follows setText.
        title.setPosition(rateSceneBackground.getWidth() / 2f - title.getWidth() / 2f, 44);
        rateSceneBackground.attachChild(title);


        rateSceneBackground.setScale(1.0f / mSmoothCamera.getZoomFactor());

        // Bound touches keep a press and its release on the same button, so a button scaled to 0.8
        // on press is scaled back on release.
        dialog.setTouchAreaBindingOnActionDownEnabled(true);
        dialog.setTouchAreaBindingOnActionMoveEnabled(true);



    }



    public void show(){

        rateSceneBackground.setPosition((mSmoothCamera.getCenterX() - 320),(mSmoothCamera.getCenterY() - 155));

        // The scale is set first so that getScaleX() below reads the target for the current zoom;
        // at zoom 1.25 that is 0.8.
        rateSceneBackground.setScale(1.0f / mSmoothCamera.getZoomFactor());
        // modalUpdate is true here, so the game scene stops updating while the dialog is up; it is
        // still drawn, and touches go only to the dialog.
        scene.setChildScene(dialog, false, true, true);

        // Grows from 0 to the zoom-corrected scale over 0.5 s, with an ease that overshoots and
        // settles.
        rateSceneBackground.registerEntityModifier(new ScaleModifier(0.5f,0f , rateSceneBackground.getScaleX(), EaseBackOut.getInstance()));



    }




    public void hide(){




    }




    private void animateButton(final Sprite btn, final TouchEvent pSceneTouchEvent){

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 1, 0.8f));
        }

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 0.8f, 1));
        }
    }



    /**
     * Greedy word wrap: words split on single spaces are added to the current line until the line
     * with the next word, as measured by FontUtils, would exceed textMaximumWidth. The line then
     * ends with '\n' and that word starts a new one. Text with no space is returned unchanged.
     */
    public String getNormalizedText(Font txtFont,String ptext, float textMaximumWidth) {

        if (ptext.contains(" ")) {
            String[] words = ptext.split(" ");

            StringBuilder normalizedText = new StringBuilder();
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                // The check runs before the word is appended, so a line closes as soon as the next
                // word would overflow it. With width 500, a line measuring 480 that would measure
                // 520 with the next word is flushed, and that word starts the next line.
                if (FontUtils.measureText(txtFont, line + words[i]) > textMaximumWidth) {
                    normalizedText.append(line).append('\n');
                    line = new StringBuilder();
                }

                // An empty line means this is the first word or the line was just flushed, so no
                // leading space is added.
                if (line.length() == 0) {
                    line.append(words[i]);
                } else {
                    line.append(' ').append(words[i]);
                }

                // The last line is appended without a trailing newline; earlier lines are written
                // only when an overflow flushes them.
                if (i == words.length - 1) {
                    normalizedText.append(line);
                }
            }

            ptext = normalizedText.toString();
        }

        return ptext;
    }

}
