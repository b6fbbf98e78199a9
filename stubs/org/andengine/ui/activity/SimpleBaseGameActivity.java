/*
 * Stand-in for the AndEngine engine: the game's activity. onCreate makes the Engine from
 * onCreateEngineOptions(), loads the resources, sets the scene from onCreateScene() and shows a
 * plain View whose touches go to the engine; onResume starts the updates, onPause stops them.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {

    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private Engine mEngine;

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources() throws IOException;

    protected abstract Scene onCreateScene();

    /**
     * Unlike AndEngine, which creates the resources and scene on its GL thread once the render
     * surface exists, this runs both straight away in onCreate and shows a plain View, so nothing
     * is drawn.
     */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        try {
            onCreateResources();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mEngine.setScene(onCreateScene());
        View view = new View(this);
        view.setOnTouchListener(mEngine);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
