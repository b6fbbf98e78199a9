/* Stand-in for the AndEngine engine: music that keeps whether it plays, loops and its volume; nothing sounds. */
package org.andengine.audio.music;

public class Music {

    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;

    Music() {
    }

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    /**
     * Returns only the flag set by play and pause; AndEngine's Music asks its MediaPlayer.
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    public void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }
}
