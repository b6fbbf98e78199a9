/* Stand-in for the AndEngine engine: owner of the music (there is no audio device here). */
package org.andengine.audio.music;

public class MusicManager {
}
