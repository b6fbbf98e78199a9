/* Stand-in for the AndEngine engine: a sound effect that keeps its volume and counts its plays; nothing sounds. */
package org.andengine.audio.sound;

public class Sound {

    private float mVolume = 1;
    private int mPlayCount;

    Sound() {
    }

    public void play() {
        mPlayCount++;
    }

    /**
     * AndEngine's Sound has no such count; it plays through a SoundPool.
     */
    public int getPlayCount() {
        return mPlayCount;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }
}
