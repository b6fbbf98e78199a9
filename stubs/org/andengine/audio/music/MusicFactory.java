/* Stand-in for the AndEngine engine: makes a Music from an asset, which must exist. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
            throws IOException {
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        return new Music();
    }
}
