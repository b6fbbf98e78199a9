/*
 * Checks MainActivity right after Player has built it and idled 0.5 s: the main menu panel
 * attached to the scene and unrotated, the camera centred and music playing. It also checks that
 * music and sound switched off in the preferences before startup stay off.
 */
package com.valvoto.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valvoto.Utility.MyConstants;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game: MainActivity through its lifecycle with the engine running, on its main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheMainMenuWithMusic() {
        Player player = new Player();

        Sprite menu = Player.field(player.activity.menuBuilder, "mSpriteParentMenu");
        assertEquals(MyConstants.SCENE_MENU, player.tag());
        assertSame(player.activity.mScene, menu.getParent());
        assertEquals(0, menu.getRotation(), 0);
        // 400 is half of the 800-unit camera width, which is the middle of the camera's starting
        // rectangle when it starts at x 0.
        assertEquals(400, player.activity.mSmoothCamera.getCenterX(), 0.01);
        assertTrue(player.activity.music.isPlaying());
    }

    @Test
    public void settingsComeFromThePreferencesFile() {
        Player.prefs().edit().putBoolean("music", false).putBoolean("sound", false).commit();

        Player player = new Player();

        assertFalse(player.activity.music.isPlaying());
        assertEquals(0, player.activity.buttonClick.getVolume(), 0);
    }
}
