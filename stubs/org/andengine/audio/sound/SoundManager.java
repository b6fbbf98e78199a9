/* Stand-in for the AndEngine engine: owner of the sounds (there is no audio device here). */
package org.andengine.audio.sound;

public class SoundManager {
}
