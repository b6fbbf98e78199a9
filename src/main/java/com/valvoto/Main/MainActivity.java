/*
 * Runs the game on one AndEngine scene. onCreateEngineOptions records the screen size and builds
 * the camera, onCreateResources packs every texture, font and sound into lists, and onCreateScene
 * hands those shared lists to MenuBuilder, GameBuilder and the rate prompt before inflating the
 * menu. The scene's tag records which screen is showing, and the back key, the touch handler and
 * the level callbacks read and change it. Level starts and returns to the level list are posted to
 * the update thread, where GameBuilder or MenuBuilder inflates into the same scene and the camera
 * takes the level's bounds. The sound and music flags gate every playSound and playMusic call.
 */
package com.valvoto.Main;

import static com.valvoto.Utility.MyConstants.CAMERA_HEIGHT;
import static com.valvoto.Utility.MyConstants.CAMERA_WIDTH;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;

import com.valvoto.Dialogs.DialogRateApp;
import com.valvoto.MySprites.CameraSmoothBounded;
import com.valvoto.SceneManager.GameBuilder;
import com.valvoto.SceneManager.MenuBuilder;
import com.valvoto.SceneManager.ResourceBuilder;
import com.valvoto.Utility.ListenerDialogActions;
import com.valvoto.Utility.ListenerLevelSelector;
import com.valvoto.Utility.ListenerMuteAction;
import com.valvoto.Utility.ListenerPlaySound;
import com.valvoto.Utility.MyConstants;
import com.valvoto.Zoom.DoubleTapWatcher;
import com.valvoto.Zoom.ScaleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game's activity: loads the resources, lets MenuBuilder and GameBuilder take turns to fill
 * one scene, and answers the menu, the dialogs and the sound settings.
 */
public class MainActivity extends SimpleBaseGameActivity implements ListenerLevelSelector, ListenerMuteAction,
        ListenerDialogActions, ListenerPlaySound, IOnSceneTouchListener {

    /**
     * Pages that the menu's link buttons open; googlePlay appends the package name to the store
     * address.
     */
    static final String STORE_PAGE = "market://details?id=";
    static final String FACEBOOK_PAGE = "https://www.facebook.com/valvoto";
    static final String TWITTER_PAGE = "https://twitter.com/valvoto";
    /**
     * Recipient of the mail that sendSuggestion composes.
     */
    static final String SUGGESTIONS_ADDRESS = "suggestions@valvoto.com";
    /** Set once the rate prompt was answered with Yes or No. */
    static final String PREF_RATED = "rated";

    /** Loaded in this order; each name gets the quality suffix and ".png". */
    private static final String[] TEXTURES = {"background_menu", "background_chapters", "background_levels",
            "background_options", "background_dialog", "background_tutorial", "game_frame", "mainmenu_start",
            "mainmenu_options", "mainmenu_google", "mainmenu_facebook", "mainmenu_twitter", "chapter_title",
            "levels_title", "btn_back", "next_arrow", "foaie1", "foaie2", "lock", "options_music", "options_sound",
            "options_hq", "options_suggestions", "options_mute_bifa", "btn_dialog_levels", "btn_dialog_next_level",
            "btn_dialog_restart", "btn_dialog_resume", "btn_game_pause", "button_empty", "close_button", "envelope",
            "green_btn", "red_btn", "hud_bar_powerup", "hud_bar_top", "hud_best", "hud_clock", "mailman_buddy", "moon",
            "powerup_count", "road_stop", "house1", "house2", "house3", "road1", "road2"};
    /** Two tiles side by side each, but for the mailman's three. */
    private static final String[] TILED_TEXTURES = {"mailman_tiled", "btn_hud_powerup1_tile", "btn_hud_powerup2_tile",
            "btn_hud_powerup3_tile", "expand_btn_tile", "stars_tiled2", "stars_tiled3", "chapter_button_tiled1",
            "chapter_button_tiled2", "chapter_button_tiled3"};
    /**
     * Keys of mSounds. playSound looks sounds up by these exact file names.
     */
    private static final String[] SOUNDS = {"house_yes.ogg", "house_no.ogg", "walking.ogg", "claxon.ogg",
            "helicopter.ogg", "coleg2.ogg", "mail_deliver.ogg", "win_short.ogg", "fail.ogg", "pop_up.ogg", "pop_down.ogg"};

    private final String quality = "";
    /**
     * Every region in load order: TEXTURES, then TILED_TEXTURES, then tree1 to tree7. The builders
     * and dialogs receive this same list, so an index into it depends on that order, and inserting
     * a name shifts every later index.
     */
    private final ArrayList<ITextureRegion> mTextureList = new ArrayList<ITextureRegion>();
    /**
     * Filled in the order noted in onCreateResources; both builders and the rate prompt receive
     * this same list.
     */
    private final ArrayList<Font> mFontList = new ArrayList<Font>();
    /**
     * Package-private, so code in com.valvoto.Main such as LevelTest reads play counts from it
     * directly.
     */
    final HashMap<String, Sound> mSounds = new HashMap<String, Sound>();
    /**
     * Holds only the seven tree regions. GameBuilder receives it through setBatchAtlas, and the
     * trees end up in a SpriteBatch, which draws from a single texture.
     */
    private BuildableBitmapTextureAtlas mBatchAtlas;
    /**
     * Handed to MenuBuilder rather than stored in mSounds, so playSound and its soundEnabled check
     * never reach it.
     */
    Sound buttonClick;
    Music music;
    /**
     * Read only by playSound; the music has its own flag below.
     */
    private boolean soundEnabled = true;
    private boolean musicEnabled = true;

    CameraSmoothBounded mSmoothCamera;
    Scene mScene;
    SharedPreferences sharedPrefs;
    MenuBuilder menuBuilder;
    GameBuilder gameBuilder;
    private DialogRateApp dialogRateApp;
    private ScaleGestureDetector mScaleDetector;
    private DoubleTapWatcher doubleTapWatcher;
    /**
     * Pointer position from the previous touch event, in screen pixels, used as the origin of the
     * next drag step.
     */
    private float touchX, touchY;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The real pixel size goes into MyConstants before the camera exists, because
        // onSceneTouchEvent scales finger movement by it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        MyConstants.SCREEN_WIDTH = metrics.widthPixels;
        MyConstants.SCREEN_HEIGHT = metrics.heightPixels;
        mSmoothCamera = new CameraSmoothBounded(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1000, 1000, 1);
        // The orientation is fixed to landscape. RatioResolutionPolicy keeps the camera's aspect
        // ratio on any device shape by letterboxing the view.
        EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
                new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mSmoothCamera);
        options.getAudioOptions().setNeedsSound(true).setNeedsMusic(true);
        return options;
    }

    @Override
    protected void onCreateResources() throws IOException {
        // These are the same preferences the builders and the rate flow read, including
        // PREF_RATED.
        sharedPrefs = getSharedPreferences(MyConstants.PREFS_NAME, MODE_PRIVATE);
        // The list is static, so a new activity in the same process would otherwise start with the
        // previous one's entries.
        MyConstants.IDS_LIST.clear();
        ResourceBuilder resourceBuilder = new ResourceBuilder(getTextureManager(), getAssets(), getFontManager());

        // One 2048-square atlas holds all the plain and tiled regions. The regions exist from here
        // on but hold no pixels until build and load below.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
        for (String name : TEXTURES) {
            mTextureList.add(resourceBuilder.DynamicTextureLoad(atlas, name + quality + ".png"));
        }
        for (String name : TILED_TEXTURES) {
            // Each tiled sheet is cut into one row: three columns for names starting with mailman,
            // two for all others.
            mTextureList.add(resourceBuilder.DynamicTiledTextureLoad(atlas, name + quality + ".png", name.startsWith("mailman") ? 3 : 2, 1));
        }
        mBatchAtlas = new BuildableBitmapTextureAtlas(getTextureManager(), 512, 512, TextureOptions.BILINEAR);
        for (int i = 1; i <= 7; i++) {
            mTextureList.add(resourceBuilder.DynamicTextureLoad(mBatchAtlas, "tree" + i + quality + ".png"));
        }
        // An atlas must be built, which packs its sources with one pixel between them, before load
        // sends it to the GPU.
        try {
            atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            mBatchAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
        } catch (TextureAtlasBuilderException e) {
            // A source that does not fit in its atlas surfaces as an IOException, the only checked
            // exception this method declares.
            throw new IOException(e);
        }
        atlas.load();
        mBatchAtlas.load();

        // 0 HUD and titles, 1 house times, 2 level name, 3 road minutes, 4 tutorial and rate prompt, 5 level buttons
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 26, Color.rgb(26, 26, 64)));
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 16, Color.WHITE));
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 48, Color.WHITE));
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 18, Color.BLACK));
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 22, Color.BLACK));
        mFontList.add(resourceBuilder.FontLoad("main.ttf", 20, Color.BLACK));

        // The base path must be set before any create call; the click, every sound and the music
        // load from the assets' sfx folder.
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("sfx/");
        buttonClick = SoundFactory.createSoundFromAsset(getSoundManager(), this, "click.ogg");
        for (String name : SOUNDS) {
            mSounds.put(name, SoundFactory.createSoundFromAsset(getSoundManager(), this, name));
        }
        music = MusicFactory.createMusicFromAsset(getMusicManager(), this, "music.ogg");
        // Looping is set once here; after this, playMusic and setMusicEnabled only pause and
        // resume the track.
        music.setLooping(true);
    }

    @Override
    protected Scene onCreateScene() {
        // The one scene for every screen. Both builders receive it, and showLevel and
        // backToMenuLevels inflate into it instead of setting a new scene.
        mScene = new Scene();
        Engine.EngineLock engineLock = getEngine().getEngineLock();
        menuBuilder = new MenuBuilder(mScene, mSmoothCamera, mTextureList, mFontList, getVertexBufferObjectManager(), getAssets(),
                engineLock, sharedPrefs, quality, this);
        menuBuilder.setListener(this);
        menuBuilder.setSounds(buttonClick);
        gameBuilder = new GameBuilder(mScene, mSmoothCamera, mTextureList, mFontList, getVertexBufferObjectManager(), getAssets(),
                engineLock, sharedPrefs, quality, this);
        gameBuilder.setListenerDialog(this);
        gameBuilder.setBatchAtlas(mBatchAtlas);
        // The rate prompt draws over the same scene; onKeyDown shows it from the main menu.
        dialogRateApp = new DialogRateApp(mScene, mSmoothCamera, mTextureList, mFontList, getVertexBufferObjectManager(), this, quality);

        // The pinch detector and the double-tap watcher share one ScaleListener, which works on
        // the same camera that the drag moves.
        ScaleListener scaleListener = new ScaleListener(mSmoothCamera);
        mScaleDetector = new ScaleGestureDetector(this, scaleListener);
        doubleTapWatcher = new DoubleTapWatcher(scaleListener);
        // Set once for the whole activity; onSceneTouchEvent checks the tag so that it acts only
        // in a level.
        mScene.setOnSceneTouchListener(this);

        // The tag is set before inflate so that the back key already sees the menu.
        mScene.setTag(MyConstants.SCENE_MENU);
        menuBuilder.inflate(mScene, engineLock);
        return mScene;
    }

    /** In a level: pinch and double tap zoom, a drag pans, except while a tap on a house is under way. */
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Outside a level nothing here applies, and false reports the event as unhandled.
        if (pScene.getTag() != MyConstants.SCENE_GAME) {
            return false;
        }
        // Both gesture helpers see every event, so the scale detector's state is current when
        // isInProgress is checked below.
        mScaleDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());
        doubleTapWatcher.onSceneTouchEvent(pScene, pSceneTouchEvent);
        float x = pSceneTouchEvent.getMotionEvent().getX();
        float y = pSceneTouchEvent.getMotionEvent().getY();
        // A move pans unless a pinch is running, or unless a house was touched first without pan
        // mode being on.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && !mScaleDetector.isInProgress()
                && (!gameBuilder.cityTouched || gameBuilder.panModeActivated)) {
            // Finger movement in pixels becomes scene units through the ratio of camera size to
            // screen size, and it is subtracted so the map follows the finger. For example, with
            // 800 units across a 320-pixel screen, a 10-pixel drag to the right moves the centre
            // 25 units left.
            mSmoothCamera.setCenter(mSmoothCamera.getCenterX() - (x - touchX) * mSmoothCamera.getWidth() / MyConstants.SCREEN_WIDTH,
                    mSmoothCamera.getCenterY() - (y - touchY) * mSmoothCamera.getHeight() / MyConstants.SCREEN_HEIGHT);
        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            // Lifting the finger clears both flags, so the next gesture is free to pan.
            gameBuilder.cityTouched = false;
            gameBuilder.panModeActivated = false;
        }
        // Stored on every event, down included, so the first move measures its distance from where
        // the finger went down.
        touchX = x;
        touchY = y;
        // Touches in a level are always reported as handled.
        return true;
    }

    /** One step back: levels to chapters, chapters and options to the menu, a level to the levels. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Menu screens turn with rotateScene, and the tag changes only when rotateScene returns
        // true; otherwise the tag stays where it is.
        switch (mScene.getTag()) {
            case MyConstants.SCENE_LEVELS:
                if (menuBuilder.rotateScene(-1)) {
                    mScene.setTag(MyConstants.SCENE_CHAPTERS);
                }
                break;
            case MyConstants.SCENE_CHAPTERS:
                if (menuBuilder.rotateScene(-1)) {
                    mScene.setTag(MyConstants.SCENE_MENU);
                }
                break;
            case MyConstants.SCENE_OPTIONS:
                // The options screen turns back with +1, while the levels and chapters screens
                // turn back with -1.
                if (menuBuilder.rotateScene(1)) {
                    mScene.setTag(MyConstants.SCENE_MENU);
                }
                break;
            case MyConstants.SCENE_GAME:
                // The child scene is dropped first, which removes any pause or result dialog
                // before the level list is built.
                mScene.clearChildScene();
                backToMenuLevels();
                break;
            default:
                // On the main menu, once the rate prompt has been answered Yes or No, back quits
                // at once. Before that, back opens the prompt, unless a child scene such as the
                // prompt itself is already up.
                if (sharedPrefs.getBoolean(PREF_RATED, false)) {
                    finish();
                } else if (!mScene.hasChildScene()) {
                    dialogRateApp.show();
                }
        }
        // Back is consumed on every screen, so the system never closes the activity by itself
        // here.
        return true;
    }

    @Override
    public void startLevel(int chapter, int level) {
        showLevel(chapter, level, true);
    }

    /** Called from inside the engine's listeners, so the scene is refilled on the next update. */
    private void showLevel(final int chapter, final int level, final boolean showStuff) {
        getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // Inflate runs first because it sets the xMin to yMax values that the camera takes
                // next.
                gameBuilder.inflate(mScene, chapter, level, showStuff, getEngine().getEngineLock());
                mSmoothCamera.setBounds(gameBuilder.xMin, gameBuilder.yMin, gameBuilder.xMax, gameBuilder.yMax);
                mScene.setTag(MyConstants.SCENE_GAME);
                // Resumes the music if stopGameMusic paused it and music is on.
                playMusic();
            }
        });
    }

    @Override
    public void restartLevel() {
        // Same chapter and level as before, with showStuff false where startLevel and nextLevel
        // pass true.
        showLevel(gameBuilder.chapterNr, gameBuilder.levelNr, false);
    }

    @Override
    public void nextLevel() {
        // Moves on while levelNr is below pages times lines times columns. From the last level it
        // returns to the level list instead of asking for a level past the end.
        if (gameBuilder.levelNr < MyConstants.pages * MyConstants.lines * MyConstants.columns) {
            showLevel(gameBuilder.chapterNr, gameBuilder.levelNr + 1, true);
        } else {
            backToMenuLevels();
        }
    }

    @Override
    public void backToMenuLevels() {
        getEngine().runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the update thread for the same reason as showLevel.
                menuBuilder.goToLevelsScene(mScene, getEngine().getEngineLock());
                playMusic();
            }
        });
    }

    @Override
    public void stopGameMusic() {
        music.pause();
    }

    private void playMusic() {
        // The isPlaying check keeps repeated calls from calling play on a track that is already
        // running.
        if (musicEnabled && !music.isPlaying()) {
            music.play();
        }
    }

    @Override
    public void setSoundEnabled(boolean pChecked) {
        soundEnabled = pChecked;
    }

    @Override
    public void setMusicEnabled(boolean pChecked) {
        musicEnabled = pChecked;
        // Turning music on resumes it at once; turning it off pauses it and keeps its position.
        if (musicEnabled) {
            playMusic();
        } else {
            music.pause();
        }
    }

    @Override
    public void playSound(String name) {
        if (soundEnabled) {
            // Only the names listed in SOUNDS are in the map.
            mSounds.get(name).play();
        }
    }

    @Override
    public void googlePlay() {
        // The store page is looked up by this app's package name.
        openPage(STORE_PAGE + getPackageName());
    }

    @Override
    public void faceBook() {
        openPage(FACEBOOK_PAGE);
    }

    @Override
    public void twitter() {
        openPage(TWITTER_PAGE);
    }

    private void openPage(String address) {
        // ACTION_VIEW leaves the choice of app for the address to the system.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    @Override
    public void sendSuggestion() {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps; only the subject is
        // filled in.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUGGESTIONS_ADDRESS));
        email.putExtra(Intent.EXTRA_SUBJECT, "Suggestion");
        startActivity(email);
    }

    /** 1 No, 2 Later, 3 Yes. The prompt comes when the player is leaving, so No and Later finish. */
    @Override
    public void rateApp(int rate) {
        // Rate 3 (Yes) opens the store and marks the prompt answered but keeps the game open. Rate
        // 1 (No) marks it and finishes. Rate 2 (Later) finishes without marking it, so the prompt
        // comes again on a later exit.
        if (rate == 3) {
            googlePlay();
        }
        if (rate != 2) {
            // commit writes synchronously, so the flag is stored before finish runs.
            sharedPrefs.edit().putBoolean(PREF_RATED, true).commit();
        }
        if (rate != 3) {
            finish();
        }
    }
}
