/*
 * Builds and drives the in-game heads-up display: a top bar with clock, envelope counter and best
 * time; a side bar with three power-up buttons, a collapse toggle and a pause button; and a moon
 * sprite shown at nightfall. The constructor creates the moon, setters supply ratings, day bounds,
 * chapter and level, background and listeners, and inflate builds the dialogs and HUD and installs
 * it on the camera. inflate must run before setMorningNight, updateClock, updateMail or
 * updateBestTime, because those use widgets and dialogs it creates. updateClock advances the clock
 * each frame, fails the level after night and notifies clock listeners. updateMail counts
 * envelopes and, on the last one, grades the level into SharedPreferences.
 */
package com.valvoto.SceneManager;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.valvoto.Dialogs.DialogGamePause;
import com.valvoto.Dialogs.DialogLevelFailed;
import com.valvoto.Dialogs.DialogLevelFinish;
import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.MySprites.SpritePowerUp;
import com.valvoto.MySprites.TextHUDTime;
import com.valvoto.Utility.ListenerCity;
import com.valvoto.Utility.ListenerClock;
import com.valvoto.Utility.ListenerDialogActions;
import com.valvoto.Utility.ListenerPlaySound;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.modifier.ColorBackgroundModifier;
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
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * A class for HUD builder
 */
public class HUDBuilder implements ListenerCity {
    /**
     * Set true by inflate; the power-up and pause handlers ignore every touch while it is false.
     */
    public boolean hudEnabled;
    public Text objectiveText;
    public Sprite objectiveIcon;
    private Background gameBackground;
    /**
     * Makes the nightfall failure fire once per level; inflate resets it.
     */
    private boolean levelIsEnding = false;
    /**
     * Receives the clock minutes on every frame, so it must be set through setListeners before the
     * clock's first tick.
     */
    private ArrayList<ListenerClock> mListenerList;
    public ListenerDialogActions mDialogListener;
    public ListenerPlaySound mListenerPlaySound;
    int chapter;
    int level;
    public TiledSprite enlargeBtn;
    public boolean pauseTouched;
    public boolean powerBackgroundTouched;
    public SpritePowerUp powerupBtn1;
    public SpritePowerUp powerupBtn2;
    public SpritePowerUp powerupBtn3;
    public TextHUDTime currentTime;
    public TextHUDTime bestTime;
    public boolean power1Touched;
    public boolean power2Touched;
    public boolean power3Touched;
    /**
     * The win check in updateMail compares currentEnvelopes with this; inflate zeroes both, so the
     * total must be set after inflate.
     */
    public int totalEnvelopes = 0;
    public int currentEnvelopes = 0;
    public boolean toggle = true;
    /**
     * Clock reading cached each frame and compared with night.
     */
    private int currentTimeInMinutes = 0;
    /**
     * Clock values in the units of TextHUDTime.getMinutes: morning is the start time and is
     * subtracted from the finish time when grading; night is the limit past which the level fails.
     */
    int morning, night;
    //Time for gold, silver and bronze
    private int gold, silver, bronze;
    /**
     * Minutes added to the clock on the current frame.
     */
    private float runningTime;
    private Sprite moon;
    Scene scene;

    DialogGamePause dialogGamePause;
    DialogLevelFinish dialogLevelFinish;
    public DialogLevelFailed dialogLevelFailed;

    ArrayList<ITextureRegion> mTextureList;
    ArrayList<Font> mFontList;
    VertexBufferObjectManager vertexBufferObjectManager;
    AssetManager assetManager;
    public String quality;

    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor sharedPrefsEditor;

    CameraSmoothBounded mSmoothCamera;

    /**
     * The last arguments to updateClock, kept so resumeClock can restart the clock; timeToGo 0
     * means no run is active.
     */
    float pSecunde;
    int GameTime;
    int timeToGo;

    /**
     * Textures are looked up by the index of their file name in MyConstants.IDS_LIST, which
     * ResourceBuilder appends in load order, so pTextureList must follow that same order. A single
     * editor is opened here and reused for every preference write.
     */
    public HUDBuilder(Scene pScene, ArrayList<Font> pFontList, ArrayList<ITextureRegion> pTextureList,
                      VertexBufferObjectManager vertexBufferObjectManager, AssetManager pAssetManager, SharedPreferences pSharedPrefs, String pQuality, ListenerPlaySound pListenerPlaySound) {
        mListenerPlaySound = pListenerPlaySound;
        quality = pQuality;
        scene = pScene;
        mTextureList = pTextureList;
        mFontList = pFontList;
        this.vertexBufferObjectManager = vertexBufferObjectManager;
        assetManager = pAssetManager;
        sharedPrefs = pSharedPrefs;
        sharedPrefsEditor = sharedPrefs.edit();
        pSecunde = 0;
        GameTime = 0;
        timeToGo = 0;

        moon = new Sprite(0, 0, 300, 226, pTextureList.get(MyConstants.IDS_LIST.indexOf("moon" + pQuality + ".png")), vertexBufferObjectManager);
        // A z-index of 10000 with the sort below draws the moon above scene children that have
        // lower indexes.
        moon.setZIndex(10000);
        scene.attachChild(moon);
        scene.sortChildren(true);

    }

    /**
     * SetDialogRatings tests gold, then silver, then bronze, so each is the largest number of
     * elapsed minutes that still earns that grade.
     */
    public void setRatings(int pGold, int pSilver, int pBronze) {
        bronze = pBronze;
        gold = pGold;
        silver = pSilver;
    }

    /**
     * Needs inflate first, because currentTime is created there.
     */
    public void setMorningNight(int Morning, int Night) {
        morning = Morning;
        night = Night;
        currentTime.setTime(morning);
    }

    public void setChapterLevel(int pChapter, int pLevel) {
        chapter = pChapter;
        level = pLevel;
    }

    public void setBackground(Background Background) {
        gameBackground = Background;
    }

    public void setListeners(ArrayList<ListenerClock> ListenerArrayList) {
        mListenerList = ListenerArrayList;
    }

    /**
     * Overload that sets the dialog listener, which updateMail and showFailedHouse use to stop the
     * music.
     */
    public void setListeners(ListenerDialogActions pListenerDialogActions) {
        mDialogListener = pListenerDialogActions;
    }

    /**
     * Runs once per level start: clears the ending flag and envelope counts, hides the moon,
     * creates new dialogs bound to this camera, and builds a new HUD that replaces the camera's
     * current one.
     */
    public void inflate(final CameraSmoothBounded SmoothCamera) {
        levelIsEnding = false;
        scene.attachChild(moon);
        moon.setVisible(false);
        currentEnvelopes = 0;
        totalEnvelopes = 0;
        dialogGamePause = new DialogGamePause(scene, SmoothCamera, mTextureList, mFontList, vertexBufferObjectManager, HUDBuilder.this);
        dialogLevelFinish = new DialogLevelFinish(scene, SmoothCamera, mTextureList, mFontList, vertexBufferObjectManager, HUDBuilder.this);
        dialogLevelFailed = new DialogLevelFailed(scene, SmoothCamera, mTextureList, mFontList, vertexBufferObjectManager, HUDBuilder.this);
        hudEnabled = true;
        mSmoothCamera = SmoothCamera;
        HUD myHUD = new HUD();
        // y -9 is the expanded position. The enlarge button moves the bar between -9 and -71, a
        // shift of 62, its own height.
        final Sprite topHUDBackground = new Sprite(5, -9, 788, 62, mTextureList.get(MyConstants.IDS_LIST.indexOf("hud_bar_top" + quality + ".png")), vertexBufferObjectManager);
        myHUD.attachChild(topHUDBackground);
        Sprite timeIcon = new Sprite(35, 11, 44, 43, mTextureList.get(MyConstants.IDS_LIST.indexOf("hud_clock" + quality + ".png")), vertexBufferObjectManager);
        topHUDBackground.attachChild(timeIcon);
        // The 60 sets the text's character capacity; "07:00 AM" is only the initial text.
        currentTime = new TextHUDTime(85, 17, mFontList.get(0), "07:00 AM", 60, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        topHUDBackground.attachChild(currentTime);
        objectiveIcon = new Sprite(290, 11, 49, 45, mTextureList.get(MyConstants.IDS_LIST.indexOf("envelope" + quality + ".png")), vertexBufferObjectManager);
        topHUDBackground.attachChild(objectiveIcon);
        // Placeholder that updateMail overwrites on the first delivery.
        objectiveText = new Text(355, 17, mFontList.get(0), "0 / 3", vertexBufferObjectManager);
        topHUDBackground.attachChild(objectiveText);
        Sprite bestTimeIcon = new Sprite(520, 11, 35, 46, mTextureList.get(MyConstants.IDS_LIST.indexOf("hud_best" + quality + ".png")), vertexBufferObjectManager);
        topHUDBackground.attachChild(bestTimeIcon);
        bestTime = new TextHUDTime(570, 17, mFontList.get(0), "07:00 AM", 60, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        topHUDBackground.attachChild(bestTime);


        // Claims DOWN and UP anywhere on the side bar, and claims MOVE only while a press that
        // began here is held, so drags on the bar are consumed.
        final Sprite powerupBackground = new Sprite(715, 20, 80, 440, mTextureList.get(MyConstants.IDS_LIST.indexOf("hud_bar_powerup" + quality + ".png")), vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    powerBackgroundTouched = true;
                    return true;
                } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    powerBackgroundTouched = false;
                    return true;
                } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
                    if (powerBackgroundTouched) {
                        return true;
                    }
                }
                return false;
            }
        };
        myHUD.attachChild(powerupBackground);


        //HUD POWERUP1
        powerupBtn1 = new SpritePowerUp(7, 90, 70, 70, mTextureList, "btn_hud_powerup1_tile" + quality + ".png", mFontList.get(0), vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (hudEnabled) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        touched = true;
                    } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        if (touched) {
                            touched = false;
                            if (count > 0) {
                                mListenerPlaySound.playSound("house_yes.ogg");
                                if (selected) {
                                    DeSelect();
                                } else {
                                    Select();
                                    // powerupBtn2 and powerupBtn3 are assigned later in inflate,
                                    // but this handler only runs after inflate returns, when both
                                    // exist.
                                    HUDBuilder.this.powerupBtn2.DeSelect();
                                    HUDBuilder.this.powerupBtn3.DeSelect();

                                }
                            } else {
                                mListenerPlaySound.playSound("house_no.ogg");
                            }

                            return false;

                        }
                    }
                }
                // Unlike buttons 2 and 3, this button claims ACTION_MOVE while touched. All three
                // act on UP only if DOWN landed on them first.
                return pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && touched;

            }
        };

        myHUD.registerTouchArea(powerupBtn1);
        powerupBackground.attachChild(powerupBtn1);

        //HUD POWERUP2
        powerupBtn2 = new SpritePowerUp(7, 175, 70, 70, mTextureList, "btn_hud_powerup2_tile" + quality + ".png", mFontList.get(0), vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (hudEnabled) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        touched = true;
                    } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touched) {
                        touched = false;
                        if (count > 0) {
                            mListenerPlaySound.playSound("house_yes.ogg");
                            if (selected) {
                                DeSelect();
                            } else {
                                Select();
                                HUDBuilder.this.powerupBtn1.DeSelect();
                                HUDBuilder.this.powerupBtn3.DeSelect();

                            }
                        } else {
                            mListenerPlaySound.playSound("house_no.ogg");
                        }
                    }
                }
                return false;
            }
        };

        myHUD.registerTouchArea(powerupBtn2);
        powerupBackground.attachChild(powerupBtn2);

        //HUD POWERUP3
        powerupBtn3 = new SpritePowerUp(7, 260, 70, 70, mTextureList, "btn_hud_powerup3_tile" + quality + ".png", mFontList.get(0), vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (hudEnabled) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        touched = true;
                    } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touched) {
                        touched = false;
                        if (count > 0) {
                            mListenerPlaySound.playSound("house_yes.ogg");
                            if (selected) {
                                DeSelect();
                            } else {
                                Select();
                                HUDBuilder.this.powerupBtn1.DeSelect();
                                HUDBuilder.this.powerupBtn2.DeSelect();
                            }
                        } else {
                            mListenerPlaySound.playSound("house_no.ogg");
                        }
                    }
                }
                return false;
            }
        };
        myHUD.registerTouchArea(powerupBtn3);
        powerupBackground.attachChild(powerupBtn3);


        //HUD ENLARGE BUTTON
        enlargeBtn = new TiledSprite(725, 375, 60, 60, (ITiledTextureRegion) mTextureList.get(MyConstants.IDS_LIST.indexOf("expand_btn_tile" + quality + ".png")), vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    mListenerPlaySound.playSound("house_yes.ogg");
                    if (getCurrentTileIndex() == 0) {
                        setCurrentTileIndex(1);
                        setAlpha(0.5f);
                        // The side bar moves from x 715 to 798, 83 units, which is more than its
                        // 80 width.
                        powerupBackground.registerEntityModifier(new MoveXModifier(0.5f, 715, 798));
                        topHUDBackground.registerEntityModifier(new MoveYModifier(0.5f, -9, -71));

                    } else {
                        setCurrentTileIndex(0);
                        setAlpha(1f);
                        powerupBackground.registerEntityModifier(new MoveXModifier(0.5f, 798, 715));
                        topHUDBackground.registerEntityModifier(new MoveYModifier(0.5f, -71, -9));

                    }
                }
                return true;

            }
        };

        myHUD.registerTouchArea(enlargeBtn);
        myHUD.attachChild(enlargeBtn);

        // Attached to the side bar at local (5, 10), so it slides out with the bar.
        final Sprite pauseBtn = new Sprite(5, 10, 70, 70, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_game_pause" + quality + ".png")), vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (hudEnabled) {
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                        pauseTouched = true;
                    } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
                        pauseTouched = true;
                        return true;
                    } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        if (pauseTouched) {
                            mListenerPlaySound.playSound("pop_up.ogg");
                            pauseTouched = false;
                            // The pause dialog opens and the camera locks only when the scene has
                            // no child scene.
                            if (!scene.hasChildScene()) {
                                dialogGamePause.show();
                                mSmoothCamera.lock();
                            }

                        }
                    }
                }

                return false;
            }
        };

        pauseBtn.setZIndex(10);
        myHUD.registerTouchArea(pauseBtn);
        powerupBackground.attachChild(pauseBtn);
        myHUD.registerTouchArea(powerupBackground);
        // Replaces whatever HUD the camera had before.
        SmoothCamera.setHUD(myHUD);
    }

    /**
     * Clearing every update handler stops the clock. The saved parameters remain, so resumeClock
     * can restart it.
     */
    public void pauseClock() {
        currentTime.clearUpdateHandlers();
    }

    public void resumeClock() {
        // timeToGo is 0 when the clock has reached its target or was never started; nothing is
        // resumed then.
        if (timeToGo != 0) {
            updateClock(pSecunde, GameTime, timeToGo);
        }
    }

    /**
     * Each frame adds GameTime * elapsed / pSecunde minutes, i.e. GameTime game minutes per
     * pSecunde real seconds. With GameTime 60 and pSecunde 30, a 0.5 s frame adds 1 minute. Once
     * the clock reaches timeToGo, it is set to exactly timeToGo and the handler removes itself.
     */
    public void updateClock(final float pSecunde, final int GameTime, final int timeToGo) {
        this.pSecunde = pSecunde;
        this.GameTime = GameTime;
        this.timeToGo = timeToGo;
        currentTime.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(float pSecondsElapsed) {
                runningTime = (GameTime * pSecondsElapsed) / pSecunde;
                currentTime.addMinutes(runningTime);
                currentTime.setText(currentTime.getTime());
                if (currentTime.getMinutes() >= timeToGo) {
                    currentTime.setTime(timeToGo);
                    currentTime.clearUpdateHandlers();
                    // Zeroing the saved target stops resumeClock from restarting a finished run.
                    HUDBuilder.this.timeToGo = 0;
                }
                currentTimeInMinutes = currentTime.getMinutes();
                // The first frame past night shows the style-1 failure dialog at the camera
                // center, darkens the background and raises the moon.
                if (currentTimeInMinutes > night && !levelIsEnding) {
                    levelIsEnding = true;
                    dialogLevelFailed.setStyle(1);
                    dialogLevelFailed.show((int) mSmoothCamera.getCenterX(), (int) mSmoothCamera.getCenterY());
                    // The day color that the modifier starts from; at 30%, red goes from 0.639 to
                    // about 0.192 over 0.5 s.
                    float cRed = 0.6392157f;
                    float cGreen = 0.81960785f;
                    float cBlue = 0.39607844f;
                    // darken the background to 30% of its day color
                    gameBackground.registerBackgroundModifier(new ColorBackgroundModifier(0.5f, cRed, cRed * 30f / 100f, cGreen, cGreen * 30f / 100f, cBlue, 30f * cBlue / 100f));
                    // The x offset of 350 is divided by the zoom factor, so it stays the same on
                    // screen. On y the moon starts 400 units past the center and eases with
                    // overshoot to 150 units on the other side over 1.3 s.
                    moon.setPosition(mSmoothCamera.getCenterX() - 350 / mSmoothCamera.getZoomFactor(), mSmoothCamera.getCenterY() + 400);
                    // Scaling by 1/zoom keeps the moon's on-screen size fixed; at zoom 2 the scale
                    // is 0.5.
                    moon.setScale(1 / mSmoothCamera.getZoomFactor());
                    moon.setVisible(true);
                    moon.registerEntityModifier(new MoveYModifier(1.3f, mSmoothCamera.getCenterY() + 400, mSmoothCamera.getCenterY() - 150, EaseBackOut.getInstance()));
                }
                // Listeners get the minutes every frame, even after nightfall.
                for (int i = 0; i < mListenerList.size(); i++) {
                    (mListenerList.get(i)).updateTime(currentTimeInMinutes);
                }
            }
        });

    }

    /**
     * Called once per delivered envelope. It pulses the icon from 1 to 1.5 and back over 0.6 s.
     * The win is detected by equality, so it fires only when the count lands exactly on the total.
     */
    @Override
    public void updateMail() {
        objectiveIcon.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f, 1, 1.5f), new ScaleModifier(0.3f, 1.5f, 1)));
        currentEnvelopes++;
        objectiveText.setText(currentEnvelopes + " / " + totalEnvelopes);
        if (currentEnvelopes == totalEnvelopes) {
            mDialogListener.stopGameMusic();
            mSmoothCamera.lock();
            mListenerPlaySound.playSound("win_short.ogg");
            SetDialogRatings();
            dialogLevelFinish.show();
        }
    }

    /**
     * Elapsed minutes are the finish time minus morning. For example, morning 420 and finish 470
     * give 50; with gold 40 and silver 60 that earns 2 stars.
     */
    private void SetDialogRatings() {
        int resultInStars = 0;
        if (currentTime.getMinutes() - morning <= gold) {
            resultInStars = 3;
        } else if (currentTime.getMinutes() - morning <= silver) {
            resultInStars = 2;
        } else if (currentTime.getMinutes() - morning <= bronze) {
            resultInStars = 1;
        } else {
            resultInStars = 0;
        }

        dialogLevelFinish.setStars(resultInStars);
        int oldLevelStars = sharedPrefs.getInt("stars_" + chapter + "_" + level, 0);
        int totalGameProgress = 0;
        // Stored stars and the chapter total change only on improvement; the chapter total moves
        // by the difference, so going from 1 to 3 stars adds 2.
        if (resultInStars > oldLevelStars) {
            int oldChapterTotal = sharedPrefs.getInt("chapter_" + chapter, 0);
            sharedPrefsEditor.putInt("chapter_" + chapter, oldChapterTotal + resultInStars - oldLevelStars);
            sharedPrefsEditor.putInt("stars_" + chapter + "_" + level, resultInStars);
            sharedPrefsEditor.commit();
            // Sums the stored totals for chapters 1 through MyConstants.numbersOfChapter, but only
            // after an improvement.
            for (int i = 1; i <= MyConstants.numbersOfChapter; i++) {
                totalGameProgress += sharedPrefs.getInt("chapter_" + i, 0);

            }
        }

        // Stores the raw clock minutes, not elapsed minutes. A stored 0 means no score yet, so the
        // first finish is always saved.
        if (currentTime.getMinutes() < sharedPrefs.getInt("score_" + chapter + "_" + level, 0) || sharedPrefs.getInt("score_" + chapter + "_" + level, 0) == 0) {
            sharedPrefsEditor.putInt("score_" + chapter + "_" + level, currentTime.getMinutes());
            sharedPrefsEditor.commit();
        }


    }

    /**
     * Ends the level on a failed house: stops the music, plays the fail sound, locks the camera,
     * shows the style-2 failure dialog at the house position, and moves the camera there at a
     * capped velocity of 500.
     */
    @Override
    public void showFailedHouse(int x, int y) {
        mDialogListener.stopGameMusic();
        mListenerPlaySound.playSound("fail.ogg");
        mSmoothCamera.lock();
        dialogLevelFailed.setStyle(2);
        dialogLevelFailed.show(x, y);
        mSmoothCamera.setMaxVelocity(500, 500);
        mSmoothCamera.setCenterWithoutLock(x, y);
    }

    public void updateBestTime(int time) {
        // 0 means no best time, which matches the 0 default that SetDialogRatings reads for the
        // score keys.
        if (time != 0) {
            bestTime.setTime(time);
        } else {
            bestTime.setText("-- : --");
        }
    }
}
