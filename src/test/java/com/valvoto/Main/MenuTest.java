/*
 * Drives MainActivity through a Player, which sends touches through the engine's camera and
 * advances the main looper, and checks each menu panel by the scene's tag, the preferences file,
 * the intents the activity starts and private fields read by reflection. Each test builds its own
 * Player, and preferences a test needs at startup are committed before that Player is made. Taps
 * that turn a panel go through turn, so the looper runs long enough afterwards for the turn to
 * finish before the next step.
 */
package com.valvoto.Main;

import static com.valvoto.Utility.MyConstants.SCENE_CHAPTERS;
import static com.valvoto.Utility.MyConstants.SCENE_GAME;
import static com.valvoto.Utility.MyConstants.SCENE_LEVELS;
import static com.valvoto.Utility.MyConstants.SCENE_MENU;
import static com.valvoto.Utility.MyConstants.SCENE_OPTIONS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.valvoto.MySprites.SpriteChapter;
import com.valvoto.MySprites.SpriteLevelButton;

import java.util.ArrayList;

import org.andengine.entity.sprite.batch.SpriteBatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's panels: navigation, options, store and social buttons, chapters, levels, rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    // centres of the buttons on the 800x480 panels
    static final float START_X = 581, START_Y = 226, OPTIONS_Y = 293, BACK_X = 59, BACK_Y = 46;
    /**
     * CHAPTER_Y is the row the chapter cards are tapped on, at x 152 for the first and 397 for the
     * second. OPTION_X is the column of the four option rows at y 145, 205, 265 and 325, 60 apart.
     */
    static final float CHAPTER_Y = 255, OPTION_X = 150;

    /**
     * A tap already idles about 0.6 s (0.05 for each touch plus 0.5 after the release), so a turn
     * gives the engine about 2.1 s of looper time in all.
     */
    private void turn(Player player, float x, float y) {
        player.tap(x, y);
        player.idle(1.5f);
    }

    @Test
    public void buttonsAndBackKeyTurnThePanels() {
        Player player = new Player();

        turn(player, BACK_X, BACK_Y); // the back buttons stand on panels turned away
        assertEquals(SCENE_MENU, player.tag());
        turn(player, START_X, START_Y);
        assertEquals(SCENE_CHAPTERS, player.tag());
        turn(player, BACK_X, BACK_Y);
        assertEquals(SCENE_MENU, player.tag());
        // The options button shares the start button's x and sits 67 units lower.
        turn(player, START_X, OPTIONS_Y);
        assertEquals(SCENE_OPTIONS, player.tag());
        // The back key steps back one panel, as the back button does.
        player.back();
        assertEquals(SCENE_MENU, player.tag());
        turn(player, START_X, START_Y);
        turn(player, 152, CHAPTER_Y);
        assertEquals(SCENE_LEVELS, player.tag());
        // From levels, two presses are needed to reach the menu: levels to chapters, then chapters
        // to menu.
        player.back();
        assertEquals(SCENE_CHAPTERS, player.tag());
        player.back();
        assertEquals(SCENE_MENU, player.tag());
    }

    @Test
    public void optionsToggleMusicSoundAndTrees() {
        Player player = new Player();
        // The preferences are read after each tap, so the checks see what the activity has
        // committed.
        SharedPreferences prefs = Player.prefs();
        turn(player, START_X, OPTIONS_Y);

        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the check.
        player.tap(OPTION_X, 145);
        assertFalse(prefs.getBoolean("music", true));
        assertFalse(player.activity.music.isPlaying());
        player.tap(OPTION_X, 145);
        assertTrue(prefs.getBoolean("music", false));
        assertTrue(player.activity.music.isPlaying());

        player.tap(OPTION_X, 205);
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals(0, player.activity.buttonClick.getVolume(), 0);
        // The stub Sound only counts plays, so an unchanged count shows that playSound skipped the
        // sound while sound is off.
        int plays = player.activity.mSounds.get("house_yes.ogg").getPlayCount();
        player.activity.playSound("house_yes.ogg");
        assertEquals(plays, player.activity.mSounds.get("house_yes.ogg").getPlayCount());

        player.tap(OPTION_X, 265);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        Intent email = shadowOf(player.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        player.tap(OPTION_X, 325);
        assertFalse(prefs.getBoolean("hq", true));
        // Only the scene's direct children are checked for a SpriteBatch once the level is on
        // screen.
        player.play(1, 2);
        for (int i = 0; i < player.activity.mScene.getChildCount(); i++) {
            assertFalse(player.activity.mScene.getChildByIndex(i) instanceof SpriteBatch);
        }
    }

    @Test
    public void storeAndSocialButtonsOpenTheirPages() {
        Player player = new Player();
        String[] pages = {"market://details?id=com.valvoto.mailmancrisis", MainActivity.FACEBOOK_PAGE, MainActivity.TWITTER_PAGE};
        float[] xs = {501, 584, 669};
        // Each round consumes the one intent its tap started, so pages[i] is compared with the
        // page for xs[i].
        for (int i = 0; i < 3; i++) {
            player.tap(xs[i], 423);
            Intent page = shadowOf(player.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void chapterCardsShowProgressAndOpenTheirLevels() {
        // This is committed before the Player is built so the activity starts with it, and the
        // chapter 2 card is then expected to read "10 / 72".
        Player.prefs().edit().putInt("chapter_2", 10).commit();
        Player player = new Player();
        turn(player, START_X, START_Y);

        // field walks up the superclasses until it finds the name, and fails the test if the field
        // does not exist.
        ArrayList<SpriteChapter> chapters = Player.field(player.activity.menuBuilder, "chaptersList");
        SpriteChapter second = chapters.get(1);
        assertEquals("10 / 72", second.progress.getText().toString());
        assertEquals("2", second.chapterText.getText().toString());
        assertSame(second, second.chapterText.getParent());
        assertNotNull(((org.andengine.entity.sprite.Sprite) Player.field(second, "progressStar")).getParent());

        // x 397 is the second card, 245 units to the right of the first card at 152.
        turn(player, 397, CHAPTER_Y);
        assertEquals(SCENE_LEVELS, player.tag());
        ArrayList<SpriteLevelButton> levels = Player.field(player.activity.menuBuilder, "levelsList");
        // The first button of the rebuilt list belongs to chapter 2, the card that was tapped.
        assertEquals(2, levels.get(0).chapter);
    }

    @Test
    public void levelsShowStarsLockAndStartTheTappedLevel() {
        SharedPreferences.Editor editor = Player.prefs().edit();
        // Levels 1 to 8 get stars (three for level 1, one for the rest), so level 9 (index 8) is
        // expected to be open and level 10 (index 9) locked.
        for (int level = 1; level <= 8; level++) {
            editor.putInt("stars_1_" + level, level == 1 ? 3 : 1);
        }
        editor.commit();
        Player player = new Player();
        turn(player, START_X, START_Y);
        turn(player, 152, CHAPTER_Y);

        ArrayList<SpriteLevelButton> levels = Player.field(player.activity.menuBuilder, "levelsList");
        assertEquals(3, levels.get(0).starsInt);
        assertTrue(levels.get(8).enabled);
        assertFalse(levels.get(9).enabled);
        // Eight buttons fill a page, so index 8 waits on the second page until the page is turned.
        assertFalse(levels.get(8).isVisible());

        // A plain tap rather than a turn, because the visibility is expected to change within the
        // tap's 0.6 s.
        player.tap(540, 407); // next page
        assertTrue(levels.get(8).isVisible());
        assertFalse(levels.get(0).isVisible());
        turn(player, 325, 167); // level 10, locked
        assertEquals(SCENE_LEVELS, player.tag());
        turn(player, 178, 167); // level 9, where level 1 stands on the first page
        // The extra second gives the game scene time to replace the levels panel before the tag is
        // read.
        player.idle(1);
        assertEquals(SCENE_GAME, player.tag());
        // levelNr is the level's number in the chapter (9), not its place on the page (1).
        assertEquals(9, player.activity.gameBuilder.levelNr);
    }

    @Test
    public void ratePromptAnswers() {
        // 3 Yes opens the store and is remembered, 1 No is remembered, 2 Later asks again
        float[] xs = {200, 380, 560};
        // Preferences persist within one test, so each round clears them to start unrated.
        // xs[answer - 1] is No, Later and Yes for answers 1, 2 and 3.
        for (int answer = 1; answer <= 3; answer++) {
            Player.prefs().edit().clear().commit();
            Player player = new Player();
            // While unrated, the back key on the main menu opens the prompt as a child scene
            // instead of leaving.
            player.back();
            assertTrue(player.activity.mScene.hasChildScene());
            player.tap(xs[answer - 1], 365);
            player.idle(0.5f);

            // Traced per round: 1 (No) is remembered and finishes with no store page; 2 (Later) is
            // not remembered and finishes; 3 (Yes) is remembered, stays open and starts the store
            // page.
            assertEquals(answer != 2, Player.prefs().getBoolean(MainActivity.PREF_RATED, false));
            assertEquals(answer != 3, player.activity.isFinishing());
            Intent store = shadowOf(player.activity).getNextStartedActivity();
            // The null check covers rounds 1 and 2, where no activity was started.
            assertEquals(answer == 3, store != null && store.getDataString().startsWith(MainActivity.STORE_PAGE));
        }
        // The last round (Yes) left PREF_RATED true, so this back press exits at once without a
        // prompt.
        Player player = new Player();
        player.back();
        assertFalse(player.activity.mScene.hasChildScene());
        assertTrue(player.activity.isFinishing());
    }
}
