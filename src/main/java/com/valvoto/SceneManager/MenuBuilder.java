/*
 * Builds the menu system as five full-screen panels (main menu, options, chapter list, level grid
 * and a game frame) and moves between them by turning all five together about one shared centre,
 * 30 degrees per step. The constructor creates every sprite and touch handler once and restores
 * the saved sound, music and quality settings. inflate then attaches the panels to a scene, resets
 * the camera and registers every touch area, so the menus only respond after it runs. Buttons call
 * rotateScene or rotateSceneToStartLevel, which clear and restore the touchEnabled flag that the
 * main-menu and level buttons check. Choices go out through the level-selector listener, and
 * setSounds(Sound) and setListener must be called before any tap, since the handlers use
 * buttonClick and mListener.
 */
package com.valvoto.SceneManager;

import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.MySprites.SpriteChapter;
import com.valvoto.MySprites.SpriteLevelButton;
import com.valvoto.MySprites.SpriteOptionsHQButton;
import com.valvoto.MySprites.SpriteOptionsMusicButton;
import com.valvoto.MySprites.SpriteOptionsSoundButton;
import com.valvoto.Utility.ListenerLevelSelector;
import com.valvoto.Utility.ListenerMuteAction;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * Also registered as the click listener of every level button, so onClick below mirrors the level
 * buttons' own touch handler.
 */
public class MenuBuilder implements ButtonSprite.OnClickListener {

    /**
     * Told of every sound and music change by setSounds(boolean) and setMusic, including the
     * restore done in the constructor.
     */
    private ListenerMuteAction mListenerMute;
    /**
     * Set by a tap on a chapter card; it stays 0 until then, and both the star lookup and the
     * level start read it.
     */
    private int chapter;
    public boolean panModeActivated = true;
    public boolean cityTouched = false;
    /**
     * Degrees that rotateScene turns every panel per step; it is also the gap between neighbouring
     * panels set at the end of the constructor.
     */
    private int angleToRotate = 30;

    /**
     * These mirror the saved "music", "sound" and "hq" keys; the constructor overwrites them from
     * SharedPreferences, with true as the default for each.
     */
    private boolean music = true;
    private boolean sound = true;
    private boolean hq = true;

    /**
     * One-based page of the level grid; the arrow handlers keep it within 1..MyConstants.pages.
     */
    private int page = 1;
    /**
     * False until inflate runs, and cleared while a rotation is running.
     */
    public boolean touchEnabled = false;

    /**
     * Holds the buttons of all pages in index order, so index i stands for level i + 1 of the
     * current chapter and each page is one contiguous block.
     */
    ArrayList<SpriteLevelButton> levelsList = new ArrayList<SpriteLevelButton>();
    ArrayList<SpriteChapter> chaptersList = new ArrayList<SpriteChapter>();
    private ListenerLevelSelector mListener;

    String quality;
    SharedPreferences sharedPrefs;
    CameraSmoothBounded mSmoothCamera;
    ArrayList<ITextureRegion> mTextureList;
    ArrayList<Font> mFontList;
    VertexBufferObjectManager vertexBufferObjectManager;
    AssetManager assetManager;
    Engine.EngineLock engineLock;
    SharedPreferences.Editor sharedPrefsEditor;

    /**
     * Null until setSounds(Sound) is called; every handler that plays it or sets its volume
     * depends on that call.
     */
    Sound buttonClick;
    Sprite mSpriteParentMenu;
    Sprite Menu_startGame;
    Sprite Menu_gotoOptions;
    Sprite Menu_google;
    Sprite Menu_facebook;
    Sprite Menu_twitter;
    Sprite mSpriteParentChapters;
    Sprite backBtnChapters;
    Sprite mSpriteParentLevels;
    Text pageIndex;
    Sprite prevPage;
    Sprite nextPage;
    Sprite backBtnLevels;
    Sprite mSpriteParentOptions;
    Sprite backBtnOptions;
    SpriteOptionsMusicButton optionsMusicBtn;
    SpriteOptionsSoundButton optionsSoundBtn;
    Sprite optionsSuggestion;
    SpriteOptionsHQButton optionsHQBtn;
    Sprite mSpriteParentGame;
    /**
     * Scratch values for the level grid loop.
     */
    private int x;
    private int y;

    public MenuBuilder(Scene mScene, CameraSmoothBounded smoothCamera, ArrayList<ITextureRegion> mTextureList,
            ArrayList<Font> mFontList, VertexBufferObjectManager vertexBufferObjectManager, AssetManager assetManager,
            Engine.EngineLock engineLock, SharedPreferences mSharedPreferences, String quality, ListenerMuteAction listenerMute) {
        mListenerMute = listenerMute;
        this.quality = quality;
        sharedPrefs = mSharedPreferences;
        this.mSmoothCamera = smoothCamera;
        this.mTextureList = mTextureList;
        this.mFontList = mFontList;
        this.vertexBufferObjectManager = vertexBufferObjectManager;
        this.assetManager = assetManager;
        this.engineLock = engineLock;

        touchEnabled = false;

        sharedPrefs = mSharedPreferences;
        sharedPrefsEditor = sharedPrefs.edit();

        // Each texture is found by its file name's position in MyConstants.IDS_LIST, so
        // mTextureList must follow that order; a name missing from the list gives -1 and get
        // throws.
        mSpriteParentMenu = new Sprite(0, 0, mSmoothCamera.getWidth(), mSmoothCamera.getHeight(),
                mTextureList.get(MyConstants.IDS_LIST.indexOf("background_menu" + quality + ".png")), vertexBufferObjectManager);

        // From the main menu, a +1 step brings the chapter panel (start angle -30) to 0. The tag
        // is set before rotateScene runs and whatever it returns.
        Menu_startGame = new Sprite(464, 196 + 0, 235, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("mainmenu_start" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchEnabled) {
                    buttonClick.play();

                    mScene.setTag(MyConstants.SCENE_CHAPTERS);
                    rotateScene(1);
                }
                return true;
            }
        };
        // A -1 step brings the options panel (start angle +30) to 0.
        Menu_gotoOptions = new Sprite(464, 196 + 67, 235, 60, mTextureList.get(MyConstants.IDS_LIST.indexOf("mainmenu_options" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchEnabled) {
                    buttonClick.play();

                    mScene.setTag(MyConstants.SCENE_OPTIONS);
                    rotateScene(-1);
                }
                return true;
            }
        };

        // The three round buttons only hand the tap to mListener and do not rotate anything.
        Menu_google = new Sprite(468, 390 + 0, 66, 66, mTextureList.get(MyConstants.IDS_LIST.indexOf("mainmenu_google" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchEnabled) {
                    buttonClick.play();
                    mListener.googlePlay();
                }
                return true;
            }
        };
        Menu_facebook = new Sprite(468 + 83, 390 + 0, 66, 66, mTextureList.get(MyConstants.IDS_LIST.indexOf("mainmenu_facebook" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchEnabled) {
                    buttonClick.play();
                    mListener.faceBook();
                }
                return true;
            }
        };
        Menu_twitter = new Sprite(636, 390 + 0, 66, 66, mTextureList.get(MyConstants.IDS_LIST.indexOf("mainmenu_twitter" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && touchEnabled) {
                    mListener.twitter();
                }
                return true;
            }
        };

        // The constructor registers only the main-menu buttons here; inflate clears all touch
        // areas and registers every button again.
        mSpriteParentMenu.attachChild(Menu_startGame);
        mSpriteParentMenu.attachChild(Menu_gotoOptions);
        mSpriteParentMenu.attachChild(Menu_google);
        mSpriteParentMenu.attachChild(Menu_facebook);
        mSpriteParentMenu.attachChild(Menu_twitter);

        mScene.registerTouchArea(Menu_startGame);
        mScene.registerTouchArea(Menu_gotoOptions);
        mScene.registerTouchArea(Menu_google);
        mScene.registerTouchArea(Menu_facebook);
        mScene.registerTouchArea(Menu_twitter);

        mSpriteParentChapters = new Sprite(0, 0, mSmoothCamera.getWidth(), mSmoothCamera.getHeight(),
                mTextureList.get(MyConstants.IDS_LIST.indexOf("background_chapters" + quality + ".png")), vertexBufferObjectManager);

        Sprite chapterTitle = new Sprite(270, 0, mTextureList.get(MyConstants.IDS_LIST.indexOf("chapter_title" + quality + ".png")),
                vertexBufferObjectManager);
        // Centres the title horizontally: half of the camera width minus the image width.
        chapterTitle.setPosition((MyConstants.CAMERA_WIDTH - chapterTitle.getWidth()) / 2, 15);
        mSpriteParentChapters.attachChild(chapterTitle);

        int i;

        int mWidth = 185;
        int mHeight = 280;
        int mPadX = 60;
        //chapters
        for (i = 1; i <= MyConstants.numbersOfChapter; i++) {
            // Cards are 185 wide with 60 between them, so x is 60, 305 and 550 for cards 1, 2 and
            // 3.
            SpriteChapter chptr = new SpriteChapter(i * mPadX + (i - 1) * mWidth, 115, mWidth, mHeight, i, mTextureList, i, mFontList,
                    vertexBufferObjectManager, quality) {
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    animateButton(this, pSceneTouchEvent);
                    // Gated by the card's own enabled flag rather than touchEnabled; rotateScene's
                    // busy check is what stops it acting in mid-turn.
                    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && enabled) {
                        buttonClick.play();
                        // The chapter is stored first so that UpdateLevelsForSelectedChapter reads
                        // that chapter's stars, and the grid always opens on page 1.
                        MenuBuilder.this.chapter = nr;
                        page = 1;
                        setLevelPage(page);
                        UpdateLevelsForSelectedChapter(MenuBuilder.this.chapter);
                        // The tag changes only if the rotation actually started, so the tag and
                        // the panel on screen stay in step.
                        if (rotateScene(1)) {
                            mScene.setTag(MyConstants.SCENE_LEVELS);
                        }
                    }
                    return true;
                }
            };
            chaptersList.add(chptr);
            mSpriteParentChapters.attachChild(chptr);
        }

        backBtnChapters = new Sprite(15, 10, 88, 72, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_back" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                // A -1 step turns the chapter panel back to +30 degrees and the menu back to 0.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    buttonClick.play();
                    if (rotateScene(-1)) {
                        mScene.setTag(MyConstants.SCENE_MENU);
                    }
                }
                return true;
            }
        };
        mSpriteParentChapters.attachChild(backBtnChapters);

        mScene.registerTouchArea(backBtnChapters);

        mSpriteParentLevels = new Sprite(0, 0, mSmoothCamera.getWidth(), mSmoothCamera.getHeight(),
                mTextureList.get(MyConstants.IDS_LIST.indexOf("background_levels" + quality + ".png")), vertexBufferObjectManager);

        Sprite levelsTitle = new Sprite(0, 15, mTextureList.get(MyConstants.IDS_LIST.indexOf("levels_title" + quality + ".png")),
                vertexBufferObjectManager);
        levelsTitle.setX((MyConstants.CAMERA_WIDTH - levelsTitle.getWidth()) / 2);
        mSpriteParentLevels.attachChild(levelsTitle);

        // Each level button gets texture variant 1 or 2 at random, since nextInt(2) returns 0 or
        // 1.
        Random rnd = new Random();
        int j;

        mWidth = 97;
        mHeight = 65;
        mPadX = 50;
        int mPadY = 50;
        int mOffSetX = 80;
        int mOffSetY = 85;
        //chapters levels
        int k;
        for (i = 1; i <= MyConstants.pages; i++) {
            for (j = 1; j <= MyConstants.lines; j++) {
                for (k = 1; k <= MyConstants.columns; k++) {
                    int elem = ((i - 1) * MyConstants.columns * MyConstants.lines) + ((j - 1) * MyConstants.columns) + k;
                    // Columns step by 97 + 50 = 147 from x = 130, and lines step by 65 + 50 = 115
                    // from y = 135; every page uses the same positions.
                    x = k * mPadX + (k - 1) * mWidth + mOffSetX;
                    y = (j - 1) * mHeight + j * mPadY + mOffSetY;
                    int typeOfTexture = rnd.nextInt(2) + 1;
                    // The chapter field is still 0 when this runs; UpdateLevelsForSelectedChapter
                    // sets each button's chapter later.
                    SpriteLevelButton btn = new SpriteLevelButton(x, y, mWidth, mHeight, chapter, elem, mTextureList, typeOfTexture,
                            mFontList, vertexBufferObjectManager, quality) {

                        @Override
                        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                            // The buttons of the other pages stand in the same places, hidden.
                            if (!isVisible()) {
                                return false;
                            }
                            // Inside this subclass, enabled and chapter resolve to the button's
                            // own fields. touchEnabled is cleared before the start so a second tap
                            // during the animation does nothing.
                            if (touchEnabled) {
                                animateButton(this, pSceneTouchEvent);
                                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && enabled) {
                                    touchEnabled = false;
                                    buttonClick.play();
                                    rotateSceneToStartLevel(chapter, nr);
                                }
                            }
                            return true;
                        }
                    };

                    // Here this is the MenuBuilder, which implements ButtonSprite.OnClickListener.
                    btn.setOnClickListener(this);

                    levelsList.add(btn);
                    mSpriteParentLevels.attachChild(btn);
                }
            }
        }
        // Uses font 0 of mFontList; setLevelPage rewrites this label.
        pageIndex = new Text(375, 387, mFontList.get(0), page + " / " + MyConstants.pages, vertexBufferObjectManager);

        prevPage = new Sprite(215, 367, 130, 80, mTextureList.get(MyConstants.IDS_LIST.indexOf("next_arrow" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                animateButton(this, pSceneTouchEvent);

                // The arrows act on ACTION_DOWN and do not check touchEnabled. Pressing back on
                // page 1 makes page 0, which is clamped to 1 with no refresh because page 1 is
                // already shown.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    buttonClick.play();
                    page--;
                    if (page < 1) {
                        page = 1;
                    } else {
                        setLevelPage(page);
                    }

                }
                return true;
            }
        };

        // The back arrow reuses the forward arrow image, mirrored.
        prevPage.setFlippedHorizontal(true);

        nextPage = new Sprite(475, 367, 130, 80, mTextureList.get(MyConstants.IDS_LIST.indexOf("next_arrow" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    buttonClick.play();
                    page++;
                    if (page > MyConstants.pages) {
                        page = MyConstants.pages;
                    } else {
                        setLevelPage(page);
                    }
                }
                return true;
            }
        };

        // A -1 step undoes the +1 that opened the level grid and brings the chapter panel back to
        // 0.
        backBtnLevels = new Sprite(15, 10, 88, 72, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_back" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    buttonClick.play();
                    if (rotateScene(-1)) {
                        mScene.setTag(MyConstants.SCENE_CHAPTERS);
                    }
                }
                return true;
            }
        };

        mSpriteParentLevels.attachChild(pageIndex);
        mSpriteParentLevels.attachChild(prevPage);
        mSpriteParentLevels.attachChild(nextPage);
        mSpriteParentLevels.attachChild(backBtnLevels);

        // OPTIONS
        mSpriteParentOptions = new Sprite(0, 0, mSmoothCamera.getWidth(), mSmoothCamera.getHeight(),
                mTextureList.get(MyConstants.IDS_LIST.indexOf("background_options" + quality + ".png")), vertexBufferObjectManager);

        // Options was reached with a -1 step, so +1 turns the menu back to 0.
        backBtnOptions = new Sprite(15, 10, 88, 72, mTextureList.get(MyConstants.IDS_LIST.indexOf("btn_back" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    buttonClick.play();
                    if (rotateScene(1)) {
                        mScene.setTag(MyConstants.SCENE_MENU);
                    }

                }
                return true;
            }
        };

        optionsMusicBtn = new SpriteOptionsMusicButton(40, 120, mTextureList, vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // The toggles act on ACTION_UP without the press animation: flip the flag, change
                // the button's look, then save it and notify the mute listener.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

                    music = !music;

                    if (music) {
                        this.enableButton();
                    } else {
                        this.disableButton();
                    }
                    setMusic(music);
                }
                return true;
            }
        };

        optionsSoundBtn = new SpriteOptionsSoundButton(40, 180, mTextureList, vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    sound = !sound;
                    if (sound) {
                        this.enableButton();
                        // The click sound is muted by setting its volume to 0, so the play calls
                        // in other handlers need no check of their own.
                        buttonClick.setVolume(1);
                    } else {
                        this.disableButton();
                        buttonClick.setVolume(0);
                    }
                    setSounds(sound);
                }
                return true;
            }
        };

        optionsSuggestion = new Sprite(40, 240, mTextureList.get(MyConstants.IDS_LIST.indexOf("options_suggestions" + quality + ".png")),
                vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                animateButton(this, pSceneTouchEvent);

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    mListener.sendSuggestion();
                }
                return true;
            }
        };

        optionsHQBtn = new SpriteOptionsHQButton(40, 300, mTextureList, vertexBufferObjectManager, quality) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    // Quality is only saved; nothing here reloads textures, which is why the
                    // disclaimer below asks for a restart.
                    hq = !hq;
                    if (hq) {
                        this.enableButton();
                    } else {
                        this.disableButton();
                    }
                    setHQ(hq);
                }
                return true;
            }
        };

        // Needs at least four fonts in mFontList, since it uses index 3.
        Text hqDisclaimer = new Text(60, 350, mFontList.get(3), " * Requires game restart ", vertexBufferObjectManager);
        mSpriteParentOptions.attachChild(hqDisclaimer);

        // This calls the private setSounds(boolean), which writes the same value back and notifies
        // the mute listener. The click sound's volume is applied later, when setSounds(Sound)
        // reads the sound flag set here.
        if (sharedPrefs.getBoolean("sound", true)) {
            optionsSoundBtn.enableButton();
            setSounds(true);
            sound = true;
        } else {
            optionsSoundBtn.disableButton();
            setSounds(false);
            sound = false;
        }
        if (sharedPrefs.getBoolean("music", true)) {
            optionsMusicBtn.enableButton();
            setMusic(true);
            music = true;
        } else {
            optionsMusicBtn.disableButton();
            setMusic(false);
            music = false;
        }
        // Unlike sound and music, the quality setting is not passed to any listener.
        if (sharedPrefs.getBoolean("hq", true)) {
            optionsHQBtn.enableButton();
            hq = true;
        } else {
            optionsHQBtn.disableButton();
            hq = false;
        }

        mSpriteParentOptions.attachChild(backBtnOptions);
        mSpriteParentOptions.attachChild(optionsMusicBtn);
        mSpriteParentOptions.attachChild(optionsHQBtn);
        mSpriteParentOptions.attachChild(optionsSoundBtn);
        mSpriteParentOptions.attachChild(optionsSuggestion);
        mScene.registerTouchArea(backBtnOptions);
        mScene.registerTouchArea(optionsMusicBtn);
        mScene.registerTouchArea(optionsHQBtn);
        mScene.registerTouchArea(optionsSoundBtn);
        mScene.registerTouchArea(optionsSuggestion);

        //game frame
        mSpriteParentGame = new Sprite(0, 0, mSmoothCamera.getWidth(), mSmoothCamera.getHeight(),
                mTextureList.get(MyConstants.IDS_LIST.indexOf("game_frame" + quality + ".png")), vertexBufferObjectManager);

        // All five panels share one rotation centre, five camera heights from the camera centre
        // along y, so each turn swings every panel along the same wide arc.
        mSpriteParentLevels.setRotationCenter(mSmoothCamera.getCenterX(), mSmoothCamera.getCenterY() - 5 * mSmoothCamera.getHeight());
        mSpriteParentMenu.setRotationCenter(mSmoothCamera.getCenterX(), mSmoothCamera.getCenterY() - 5 * mSmoothCamera.getHeight());
        mSpriteParentOptions.setRotationCenter(mSmoothCamera.getCenterX(), mSmoothCamera.getCenterY() - 5 * mSmoothCamera.getHeight());
        mSpriteParentGame.setRotationCenter(mSmoothCamera.getCenterX(), mSmoothCamera.getCenterY() - 5 * mSmoothCamera.getHeight());
        mSpriteParentChapters.setRotationCenter(mSmoothCamera.getCenterX(), mSmoothCamera.getCenterY() - 5 * mSmoothCamera.getHeight());

        // Start angles: options +30, menu 0, chapters -30, levels -60, game -90. Each +1 step
        // moves one panel further along that order to 0, and each -1 step moves one panel back.
        mSpriteParentOptions.setRotation(angleToRotate);
        mSpriteParentChapters.setRotation(-angleToRotate);
        mSpriteParentLevels.setRotation(-2 * angleToRotate);
        mSpriteParentGame.setRotation(-3 * angleToRotate);
    }
    
    /**
     * Stores the shared click sound and applies the current sound flag to it: volume 1 when on, 0
     * when off.
     */
    public void setSounds(Sound click) {
         buttonClick = click;
        if (sound)
            buttonClick.setVolume(1);
        else
            buttonClick.setVolume(0);
    }
    public void setListenerMute() {
       
    }

    public void inflate(Scene mScene, Engine.EngineLock engineLock) {
        // The scene is cleared under the engine lock so the update thread does not see it half
        // emptied.
        engineLock.lock();
        mScene.setBackground(new Background(0.7294117647f, 0.8901960784f, 0.9294117647f));
        mScene.clearEntityModifiers();
        mScene.clearUpdateHandlers();
        mScene.clearTouchAreas();
        mScene.detachChildren();

        // The camera is reset to zoom 1 at the scene's centre, with bounds off, so the full-screen
        // panels line up with the view.
        mSmoothCamera.setHUD(null);

        engineLock.unlock();

        mSmoothCamera.stopFling();
        mSmoothCamera.setMaxZoomFactorChange(1f);

        mSmoothCamera.setZoomFactorDirect(1f);
        mSmoothCamera.setBoundsEnabled(false);
        mSmoothCamera.lock();

        mSmoothCamera.setCenterDirectWithoutBounds(MyConstants.CAMERA_WIDTH / 2, MyConstants.CAMERA_HEIGHT / 2);

        // Panels are attached in this order, so the game frame is drawn last and sits on top where
        // panels overlap.
        mScene.attachChild(mSpriteParentMenu);
        mScene.attachChild(mSpriteParentLevels);
        mScene.attachChild(mSpriteParentOptions);
        mScene.attachChild(mSpriteParentChapters);
        mScene.attachChild(mSpriteParentGame);

        // Touch areas were cleared above, so every button is registered again here, including the
        // grid, the chapter cards, the arrows and the levels back button, which the constructor
        // never registered.
        mScene.registerTouchArea(Menu_startGame);
        mScene.registerTouchArea(Menu_gotoOptions);
        mScene.registerTouchArea(prevPage);
        mScene.registerTouchArea(nextPage);
        mScene.registerTouchArea(Menu_google);
        mScene.registerTouchArea(Menu_facebook);
        mScene.registerTouchArea(Menu_twitter);

        for (int i = 0; i < levelsList.size(); i++) {
            mScene.registerTouchArea(levelsList.get(i));

            // Shows only the current page's block of levelsList, the same range test that
            // setLevelPage uses.
            if (((page - 1) * MyConstants.lines * MyConstants.columns) <= i && (page * MyConstants.lines * MyConstants.columns) > i) {
                levelsList.get(i).setVisible(true);
            } else
                levelsList.get(i).setVisible(false);
        }

        for (int i = 0; i < chaptersList.size(); i++) {
            mScene.registerTouchArea(chaptersList.get(i));
        }

        mScene.registerTouchArea(backBtnLevels);
        mScene.registerTouchArea(backBtnOptions);
        mScene.registerTouchArea(backBtnChapters);
        mScene.registerTouchArea(optionsMusicBtn);
        mScene.registerTouchArea(optionsHQBtn);
        mScene.registerTouchArea(optionsSoundBtn);
        mScene.registerTouchArea(optionsSuggestion);

        // Enables the main-menu and level buttons only after everything is attached and
        // registered.
        touchEnabled = true;

        // Needs at least one chapter card, since the first card is read by index 0.
        UpdateChaptersProgress();
    }

    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Same result as a level button's own touch handler: if the button is enabled, play the
        // click and start the zoom-and-turn into the game.
        if (((SpriteLevelButton) pButtonSprite).enabled) {
            buttonClick.play();
            rotateSceneToStartLevel(((SpriteLevelButton) pButtonSprite).chapter, ((SpriteLevelButton) pButtonSprite).nr);
        }
    }

    public void setListener(ListenerLevelSelector listener) {
        this.mListener = listener;
    }

    /**
     * Turns every panel +30 degrees so the game frame follows the level grid to 0, zooms the
     * camera in, and then asks mListener to start the level. Unlike rotateScene it does not check
     * for a running rotation.
     */
    public void rotateSceneToStartLevel(final int mChapter, final int level) {

        touchEnabled = false;

        // Zooms out to 0.8 for the turn; the finish listener below zooms in to 1.4.
        mSmoothCamera.setZoomFactor(0.8f);

        // A 0.2 s delay then a 0.8 s eased turn; the other four panels get the same timing below,
        // so all five move together.
        mSpriteParentLevels.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                }

                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    mSmoothCamera.setZoomFactor(1.4f);
                    touchEnabled = true;

                    // Waits a further 0.5 s at the new zoom before the level starts.
                    mSpriteParentLevels.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            touchEnabled = true;
                            // Reports the chapter field set by the last chapter tap, together with
                            // the chosen level.
                            mListener.startLevel(chapter, level);
                        }
                    }));

                }
            }, new DelayModifier(0.2f), new RotationModifier(0.8f, mSpriteParentLevels.getRotation(),
                    mSpriteParentLevels.getRotation() + 1 * angleToRotate, EaseSineInOut.getInstance())));

        // The other panels get the same +30 turn with the same delay and easing, so all five stay
        // aligned.
        mSpriteParentMenu.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentMenu.getRotation(), mSpriteParentMenu.getRotation() + 1 * angleToRotate, EaseSineInOut.getInstance())));

        mSpriteParentOptions.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentOptions.getRotation(), mSpriteParentOptions.getRotation() + 1 * angleToRotate, EaseSineInOut.getInstance())));

        mSpriteParentGame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentGame.getRotation(), mSpriteParentGame.getRotation() + 1 * angleToRotate, EaseSineInOut.getInstance())));

        mSpriteParentChapters.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentChapters.getRotation(), mSpriteParentChapters.getRotation() + 1 * angleToRotate, EaseSineInOut
                        .getInstance())));
    }

    /**
     * Turns all five panels by direction × 30 degrees over 0.2 s delay + 0.8 s and returns true.
     * If the level panel still has modifiers it does nothing and returns false, which callers use
     * to skip the tag change.
     */
    public boolean rotateScene(int direction) {
        // The level panel's modifier count is the busy check; it depends on finished modifiers
        // leaving that panel's list.
        if (mSpriteParentLevels.getEntityModifierCount() == 0) {
        mSmoothCamera.setZoomFactor(0.8f);
        mSpriteParentLevels.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // Touch is cleared when the sequence starts and restored, with zoom back to 1,
                // when the level panel's turn finishes.
                touchEnabled = false;
            }

            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                mSmoothCamera.setZoomFactor(1f);
                touchEnabled = true;
            }
        }, new DelayModifier(0.2f), new RotationModifier(0.8f, mSpriteParentLevels.getRotation(), mSpriteParentLevels.getRotation() + direction
                * angleToRotate, EaseSineInOut.getInstance())));

        // Only the level panel carries the listener; the other panels use identical timings, so
        // they finish on the same frame.
        mSpriteParentMenu.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentMenu.getRotation(), mSpriteParentMenu.getRotation() + direction * angleToRotate, EaseSineInOut.getInstance())));

        mSpriteParentOptions.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentOptions.getRotation(), mSpriteParentOptions.getRotation() + direction * angleToRotate, EaseSineInOut
                        .getInstance())));

        mSpriteParentGame.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentGame.getRotation(), mSpriteParentGame.getRotation() + direction * angleToRotate, EaseSineInOut.getInstance())));

        mSpriteParentChapters.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.2f), new RotationModifier(0.8f,
                mSpriteParentChapters.getRotation(), mSpriteParentChapters.getRotation() + direction * angleToRotate,
                EaseSineInOut.getInstance())));
        return true;
        }
        return false;
    }

    public void goToLevelsScene(Scene scene, Engine.EngineLock engineLock) {
        // Reloads the current chapter's stars before rebuilding the scene, so results from the
        // last game are shown.
        UpdateLevelsForSelectedChapter(chapter);
        scene.setTag(MyConstants.SCENE_LEVELS);
        // inflate keeps the panels' current angles. If the game frame is at 0, as
        // rotateSceneToStartLevel leaves it, subtracting 30 from each panel below puts the level
        // grid back at 0.
        inflate(scene, engineLock);
        mSpriteParentLevels.setRotation(mSpriteParentLevels.getRotation() - angleToRotate);
        mSpriteParentMenu.setRotation(mSpriteParentMenu.getRotation() - angleToRotate);
        mSpriteParentOptions.setRotation(mSpriteParentOptions.getRotation() - angleToRotate);
        mSpriteParentGame.setRotation(mSpriteParentGame.getRotation() - angleToRotate);
        mSpriteParentChapters.setRotation(mSpriteParentChapters.getRotation() - angleToRotate);

        setLevelPage(page);
    }

    private void setLevelPage(int newPage) {
        // The label reads the page field, not newPage; every caller passes page, so the label and
        // the visible buttons agree.
        pageIndex.setText(page + " / " + MyConstants.pages);
        for (int i = 0; i < levelsList.size(); i++) {
            // Index i is visible when (newPage - 1) × perPage ≤ i < newPage × perPage; with 8
            // buttons per page, page 2 shows indices 8 to 15.
            if (((newPage - 1) * MyConstants.lines * MyConstants.columns) <= i && (newPage * MyConstants.lines * MyConstants.columns) > i) {
                levelsList.get(i).setVisible(true);
            } else
                levelsList.get(i).setVisible(false);
        }
    }

    private void UpdateLevelsForSelectedChapter(int chapter) {
        int i;
        for (i = 0; i < levelsList.size(); i++) {

            levelsList.get(i).setChapter(chapter);

            // Stars are stored under "stars_<chapter>_<level>", with the level counted from 1
            // across all pages; a missing key means 0 stars.
            levelsList.get(i).setStars(sharedPrefs.getInt("stars_" + (chapter) + "_" + (i + 1), 0));

            levelsList.get(i).setEnabled(true);

        }

        // a level stays locked until the previous one has at least one star
        levelsList.get(0).setEnabled(true);
        // Because every button was enabled above, only the predecessor's star count decides: with
        // stars 2, 0, 0 the levels are enabled, enabled, locked.
        for (i = 1; i < levelsList.size(); i++) {
            if (levelsList.get(i - 1).starsInt == 0) {
                levelsList.get(i).setEnabled(false);
            }
        }
    }

    /**
     * Sets each card's progress from "chapter_<n>" (0 when missing) and enables every card. It
     * relies on chaptersList holding numbersOfChapter cards, which the constructor builds from the
     * same constant.
     */
    private void UpdateChaptersProgress() {

        chaptersList.get(0).enableChapter();

        for (int i = 1; i <= MyConstants.numbersOfChapter; i++) {

            chaptersList.get(i - 1).setProgress(sharedPrefs.getInt("chapter_" + i, 0));

            chaptersList.get(i - 1).enableChapter();
        }
    }

    /**
     * Stores the sound setting and passes it on to the mute listener.
     */
    private void setSounds(boolean enabled) {
        // The value is committed before the listener is told, so the saved setting and the audio
        // state change together.
        sharedPrefsEditor.putBoolean("sound", enabled);
        sharedPrefsEditor.commit();
        mListenerMute.setSoundEnabled(enabled);
    }

    /**
     * Stores the music setting and passes it on to the mute listener.
     */
    private void setMusic(boolean enabled) {
        sharedPrefsEditor.putBoolean("music", enabled);
        sharedPrefsEditor.commit();
        mListenerMute.setMusicEnabled(enabled);
    }

    /**
     * Saves the quality flag only; it takes effect through the quality string that the textures
     * are loaded with on the next start.
     */
    private void setHQ(boolean enabled) {
        sharedPrefsEditor.putBoolean("hq", enabled);
        sharedPrefsEditor.commit();
    }

    /**
     * Shrinks the sprite to 0.8 over 0.1 s on press and grows it back to 1 on release; other touch
     * actions leave the scale unchanged.
     */
    private void animateButton(final Sprite btn, TouchEvent pSceneTouchEvent) {

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 1, 0.8f));
        }
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            btn.registerEntityModifier(new ScaleModifier(0.1f, 0.8f, 1));
        }
    }

}
