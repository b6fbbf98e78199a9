/* Stand-in for the AndEngine engine: whether the game needs sound and music (only carried). */
package org.andengine.engine.options;

public class AudioOptions {

    private boolean mNeedsSound;
    private boolean mNeedsMusic;

    public AudioOptions setNeedsSound(boolean pNeedsSound) {
        mNeedsSound = pNeedsSound;
        return this;
    }

    public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
        mNeedsMusic = pNeedsMusic;
        return this;
    }
}
