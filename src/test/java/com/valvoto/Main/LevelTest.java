/*
 * Robolectric tests that play levels through the real activity. Each test builds a fresh Player;
 * most then start a level, tap houses, HUD buttons and dialog buttons, let time pass with idle,
 * and check the clock, envelopes, sounds, preferences, scene tag and camera. The helpers below
 * reach the HUD and the dialog panel that the game shows as a child scene, and field reads private
 * members of the activity, the builders and the sprites. Clock values are minutes after midnight,
 * so 480 is 8:00 and 505 prints as "08 : 25".
 */
package com.valvoto.Main;

import static com.valvoto.Main.Player.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.valvoto.MySprites.SpriteCity;
import com.valvoto.MySprites.SpriteRoad;
import com.valvoto.SceneManager.GameBuilder;
import com.valvoto.SceneManager.HUDBuilder;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Playing levels: loading, walking, power-ups, time, winning, the dialogs, the HUD and the camera. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    // the HUD's buttons, on its 800x480
    static final float HUD_X = 757, CAR_Y = 145, HELICOPTER_Y = 230, HELPER_Y = 315, PAUSE_Y = 65, EXPAND_Y = 405;

    private HUDBuilder hud(Player player) {
        return player.activity.gameBuilder.hudBuilder;
    }

    /**
     * The HUD clock, in minutes after midnight.
     */
    private int minutes(Player player) {
        return hud(player).currentTime.getMinutes();
    }

    /**
     * Counts how often the named sound has played; the name must be a key of the activity's
     * mSounds.
     */
    private int plays(Player player, String sound) {
        return player.activity.mSounds.get(sound).getPlayCount();
    }

    /** The dialog's panel, the first child of the scene the game shows over the level. */
    private Sprite dialog(Player player) {
        // Index 0 of the child scene is the panel. Its children hold the buttons and, in the
        // result dialogs, the message at index 2.
        return (Sprite) player.activity.mScene.getChildScene().getChildByIndex(0);
    }

    private void tapButton(Player player, int index) {
        // Button indexes differ per dialog. In the pause and win dialogs, 0 is resume or next, 1
        // is levels and 2 is restart; in the failed dialog, 0 is levels and 1 is restart.
        player.tap((RectangularShape) dialog(player).getChildByIndex(index));
        // One second lets the button's action, which the activity posts to the update thread, take
        // effect.
        player.idle(1);
    }

    /** Level 1-5: back and forth until the house that closes at 9:25 still holds its letter. */
    private void missDelivery(Player player) {
        player.play(1, 5);
        // Two round trips between the same pair of houses use up the time, and the idle lets the
        // clock run past 9:25, which is 565.
        for (int i = 0; i < 2; i++) {
            player.house(527, 215, 82, 69);
            player.house(517, 335, 81, 71);
        }
        player.idle(4);
    }

    @Test
    public void levelShowsItsNameHousesRoadsTutorialAndTrees() {
        Player player = new Player();
        GameBuilder game = player.activity.gameBuilder;
        // Started without waiting, so the checks below can follow the intro as it unfolds.
        player.activity.startLevel(1, 1);
        player.idle(0.15f);

        ArrayList<SpriteCity> houses = field(game, "citySpriteList");
        ArrayList<SpriteRoad> roads = field(game, "roadSpriteList");
        // Level 1-1 has three houses and two roads. The houses join the scene one by one, so at
        // 0.15 s the third is still detached.
        assertEquals(3, houses.size());
        assertEquals(2, roads.size());
        assertNotNull(houses.get(0).getParent());
        assertNull(houses.get(2).getParent());
        player.idle(0.3f);
        Text name = field(game, "levelNameText");
        assertEquals("First Steps", name.getText().toString());
        assertSame(field(game, "sceneLevelText"), player.activity.mScene.getChildScene());
        // An x above -600 shows the level name has moved in.
        assertTrue(name.getX() > -600);
        // By about 0.95 s every house is attached, the second road is fully opaque, and the
        // tutorial has replaced the name as the child scene.
        player.idle(0.5f);
        assertNotNull(houses.get(2).getParent());
        assertEquals(1, roads.get(1).getAlpha(), 0.01);
        assertSame(field(game, "sceneTutorial"), player.activity.mScene.getChildScene());

        // After 2.5 s more the tutorial balloon shows. Its close button hides the balloon and
        // removes the child scene, leaving the level playable.
        player.idle(2.5f);
        Sprite balloon = field(game, "baloon");
        assertTrue(balloon.isVisible());
        player.tap((RectangularShape) field(game, "closeButton"));
        assertFalse(balloon.isVisible());
        assertFalse(player.activity.mScene.hasChildScene());
        assertEquals(MyConstants.SCENE_GAME, player.tag());
    }

    private ArrayList<Sprite> trees(Player player) {
        Scene scene = player.activity.mScene;
        for (int i = 0; i < scene.getChildCount(); i++) {
            // The first SpriteBatch child holds the trees; if there is none, the list is empty.
            if (scene.getChildByIndex(i) instanceof SpriteBatch) {
                return field(scene.getChildByIndex(i), "mDrawnSprites");
            }
        }
        return new ArrayList<Sprite>();
    }

    @Test
    public void treesStandInsideTheHousesArea() {
        Player player = new Player();
        player.play(1, 2); // its houses start past half of the 320-wide screen
        GameBuilder game = player.activity.gameBuilder;

        // The default screen plants ten trees, each inside the level's bounds widened by half the
        // screen on every side.
        assertEquals(10, trees(player).size());
        for (Sprite tree : trees(player)) {
            assertTrue(tree.getX() >= game.xMin - MyConstants.SCREEN_WIDTH / 2 && tree.getX() <= game.xMax + MyConstants.SCREEN_WIDTH / 2);
            assertTrue(tree.getY() >= game.yMin - MyConstants.SCREEN_HEIGHT / 2 && tree.getY() <= game.yMax + MyConstants.SCREEN_HEIGHT / 2);
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void aLargeScreenKeepsTheZoomAndPlantsMoreTrees() {
        Player player = new Player();
        player.play(1, 2);

        assertEquals(1, player.activity.mSmoothCamera.getZoomFactor(), 0);
        assertEquals(30, trees(player).size());
    }

    @Test
    public void walkAlongAnOpenRoadDeliversAndNoRoadIsRefused() {
        Player player = new Player();
        player.play(1, 1);

        // House 3 is 25 minutes from the start, so the clock reads 480 + 25 = 505, and one
        // envelope is delivered.
        player.house(74, 215, 82, 65); // house 3, 25 minutes from the start
        assertEquals(480 + 25, minutes(player));
        assertEquals(1, hud(player).currentEnvelopes);
        int refusals = plays(player, "house_no.ogg");
        // No road links house 3 to house 2, so the tap costs no time, delivers nothing, and plays
        // house_no one more time.
        player.house(217, 87, 86, 66); // house 2 has no road from house 3
        assertEquals(480 + 25, minutes(player));
        assertEquals(refusals + 1, plays(player, "house_no.ogg"));
        assertEquals("08 : 25", hud(player).currentTime.getText().toString());
    }

    @Test
    public void powerUpsOneAtATimeCarHelicopterHelper() {
        Player player = new Player();
        player.play(2, 21); // one of each; starts on house 6, morning 8:30
        HUDBuilder hud = hud(player);

        // Selecting the helicopter after the car deselects the car, so only one power-up is active
        // at a time.
        player.tapHud(HUD_X, CAR_Y);
        player.tapHud(HUD_X, HELICOPTER_Y);
        assertFalse(hud.powerupBtn1.selected);
        assertTrue(hud.powerupBtn2.selected);
        // Tapping the mailman's own house leaves the helicopter selected and his position a real
        // number.
        player.house(525, 333, 83, 67); // his own house: the helicopter stays
        assertFalse(Float.isNaN(((Sprite) field(player.activity.gameBuilder, "mailMan")).getX()));
        assertTrue(hud.powerupBtn2.selected);
        // The helicopter reaches house 2 with no road and no time: the clock stays at 510 and the
        // helicopter count drops to 0.
        player.house(78, 210, 79, 66); // house 2, no road from house 6
        assertEquals(1, hud.currentEnvelopes);
        assertEquals(510, minutes(player));
        assertEquals(0, hud.powerupBtn2.count);

        player.tapHud(HUD_X, CAR_Y);
        // The car turns the 35-minute walk into 17 minutes, so the clock reads 510 + 17 = 527.
        player.house(216, 211, 81, 68); // house 4, 35 minutes on foot
        assertEquals(510 + 17, minutes(player));
        assertEquals(2, hud.currentEnvelopes);

        // The helper delivers to the far house 3 without moving the clock.
        player.tapHud(HUD_X, HELPER_Y);
        player.house(375, 341, 82, 70); // house 3, far away
        assertEquals(3, hud.currentEnvelopes);
        assertEquals(510 + 17, minutes(player));

        // With no car left, its button cannot be selected.
        player.tapHud(HUD_X, CAR_Y); // none left
        assertFalse(hud.powerupBtn1.selected);
    }

    @Test
    public void housesCloseWithTheirLetterAndTheLevelFails() {
        Player player = new Player();
        missDelivery(player);

        // The house closed with its letter at 565 (9:25), and the clock stopped before 580 (9:40).
        assertTrue(minutes(player) > 565 && minutes(player) < 580); // the clock stops when the level fails
        assertTrue(player.activity.mScene.hasChildScene());
        assertEquals("Failed! Missed delivery...", ((Text) dialog(player).getChildByIndex(2)).getText().toString());
        // The music pauses when the level ends.
        assertFalse(player.activity.music.isPlaying());
    }

    @Test
    public void pastNightTheLevelFailsTheSkyDarkensAndTheMoonRises() {
        Player player = new Player();
        player.play(1, 2); // night at 10:30
        for (int i = 0; i < 2; i++) {
            // Two round trips use up the day, and the idle lets the clock pass 630.
            player.house(519, 210, 84, 64);
            player.house(372, 83, 88, 64);
        }
        player.idle(3);

        // The level fails between 630 (10:30) and 660 (11:00). At that point the background is
        // dark and the moon sits 150 units above the camera centre.
        assertTrue(minutes(player) > 630 && minutes(player) < 660);
        assertEquals("Failed! Out of time...", ((Text) dialog(player).getChildByIndex(2)).getText().toString());
        assertTrue(player.activity.mScene.getBackground().getRed() < 0.3f);
        Sprite moon = field(hud(player), "moon");
        assertTrue(moon.isVisible());
        assertEquals(player.activity.mSmoothCamera.getCenterY() - 150, moon.getY(), 1);
    }

    @Test
    public void aRoadThatClosesStopsTheWalkAndShowsItsStopMark() {
        Player player = new Player();
        player.play(1, 11); // the road from house 1 to house 4 closes at 8:25
        // Road index 4 in roadSpriteList is the road from house 1 to house 4. Its stop mark is its
        // child and starts hidden.
        SpriteRoad road = ((ArrayList<SpriteRoad>) field(player.activity.gameBuilder, "roadSpriteList")).get(4);
        Sprite stop = field(road, "roadStop");
        assertSame(road, stop.getParent());
        assertFalse(stop.isVisible());

        // Two walks take the clock past 8:25. Then the mark shows, and cell (1, 4) of the road
        // matrix, which is numbered from 1, is 0.
        player.house(74, 339, 76, 68);
        player.house(68, 215, 76, 71);
        assertTrue(stop.isVisible());
        assertEquals(0, (int) player.activity.gameBuilder.matriceDrumuri.get(1, 4));
        // This walk takes another way and ends at 530, which is 8:50.
        player.house(223, 85, 79, 68);
        assertEquals(530, minutes(player));
    }

    @Test
    public void aRoadThatOpensLetsHimWalk() {
        Player player = new Player();
        player.play(1, 14); // the road from house 4 to house 2 opens at 8:45
        player.house(519, 209, 88, 72);
        // Before 8:45 the road to house 2 is still closed, so the clock stays at 515.
        player.house(371, 215, 83, 71); // still closed
        assertEquals(515, minutes(player));

        // A longer route passes 8:45. The opened road then takes 30 minutes, giving 585 + 30 = 615
        // and a second envelope.
        player.house(516, 336, 82, 65);
        player.house(519, 209, 88, 72);
        player.house(371, 215, 83, 71);
        assertEquals(585 + 30, minutes(player));
        assertEquals(2, hud(player).currentEnvelopes);
    }

    @Test
    public void aHouseThatOpensLaterTakesNoLetterBeforeItsTime() {
        Player player = new Player();
        player.play(1, 8); // house 1 opens at 11:00
        ArrayList<SpriteCity> houses = field(player.activity.gameBuilder, "citySpriteList");
        // Before 11:00 house 1 is disabled and takes no letter.
        player.house(74, 331, 83, 66);
        assertEquals(0, hud(player).currentEnvelopes);
        assertFalse(houses.get(0).enabled);
        // Trips to the neighbouring house and back pass the opening time; by the fifth such walk
        // house 1 is enabled and accepts its letter.
        for (int i = 0; i < 2; i++) {
            player.house(227, 332, 79, 66);
            player.house(74, 331, 83, 66);
        }
        player.house(227, 332, 79, 66);
        assertTrue(houses.get(0).enabled);
        player.house(74, 331, 83, 66);
        assertEquals(1, hud(player).currentEnvelopes);
    }

    @Test
    public void aHouseWithoutALetterStillOpensAndCloses() {
        Player player = new Player();
        ArrayList<ITextureRegion> textures = field(player.activity, "mTextureList");
        ArrayList<Font> fonts = field(player.activity, "mFontList");
        // Two houses are built directly, outside any level. The first stays disabled until
        // updateTime(540); the second is disabled by 541.
        SpriteCity opensLater = new SpriteCity(0, 0, 80, 60, false, textures, fonts, 1, 540, 0, true,
                player.activity.getVertexBufferObjectManager(), "");
        SpriteCity closesThenOpens = new SpriteCity(0, 0, 80, 60, false, textures, fonts, 1, 600, 540, true,
                player.activity.getVertexBufferObjectManager(), "");
        assertFalse(opensLater.enabled);
        opensLater.updateTime(540);
        closesThenOpens.updateTime(541);
        assertTrue(opensLater.enabled);
        assertFalse(closesThenOpens.enabled);
    }

    /** Level 1-1 the fastest way: 85 minutes, gold. */
    private void win(Player player) {
        // House 3, then the middle house, then house 2: 85 minutes in all, ending at 565, which is
        // 9:25.
        player.play(1, 1);
        player.house(74, 215, 82, 65);
        player.house(76, 89, 76, 65);
        player.house(217, 87, 86, 66);
        player.idle(2);
    }

    @Test
    public void theLastLetterWinsTheStarsAreSavedAndNextPlaysOn() {
        Player player = new Player();
        win(player);

        SharedPreferences prefs = Player.prefs();
        // Three stars for level 1-1, three in the chapter total, and 565 as the best clock time.
        assertEquals(3, prefs.getInt("stars_1_1", 0));
        assertEquals(3, prefs.getInt("chapter_1", 0));
        assertEquals(565, prefs.getInt("score_1_1", 0));
        assertFalse(player.activity.music.isPlaying());
        // Next moves to level 2, closes the dialog and resumes the music.
        tapButton(player, 0); // next
        assertEquals(2, player.activity.gameBuilder.levelNr);
        assertFalse(player.activity.mScene.hasChildScene());
        assertTrue(player.activity.music.isPlaying());
    }

    @Test
    public void aSlowerWinKeepsTheBestAndZeroStarsKeepNextShut() {
        Player player = new Player();
        win(player);
        // Restart resets the clock to 480.
        tapButton(player, 2); // restart
        assertEquals(480, minutes(player));
        for (int i = 0; i < 2; i++) {
            player.house(74, 215, 82, 65);
            player.house(76, 89, 76, 65);
        }
        player.house(217, 87, 86, 66); // 135 minutes: past bronze
        player.idle(2);

        // The slower run leaves the saved 3 stars and 565 untouched.
        SharedPreferences prefs = Player.prefs();
        assertEquals(3, prefs.getInt("stars_1_1", 0));
        assertEquals(3, prefs.getInt("chapter_1", 0));
        assertEquals(565, prefs.getInt("score_1_1", 0));
        // Having won no stars this time, Next stays shut and the dialog remains.
        tapButton(player, 0); // next, shut
        assertTrue(player.activity.mScene.hasChildScene());
        tapButton(player, 1); // levels
        assertEquals(MyConstants.SCENE_LEVELS, player.tag());
    }

    @Test
    public void pauseStopsTheClockAndResumesRestartsOrLeaves() {
        Player player = new Player();
        player.play(1, 1);
        // This is the centre of house 3 (74 + 82 / 2, 215 + 65 / 2), which starts a 25-minute
        // walk; the pause comes before the walk ends.
        player.tap(115, 247); // a walk of 25 minutes
        player.tapHud(HUD_X, PAUSE_Y);
        int paused = minutes(player);
        assertTrue(paused < 505);
        player.idle(3);
        // Three idle seconds while paused leave the clock unchanged; after resume, the walk
        // finishes at 505.
        assertEquals(paused, minutes(player));
        tapButton(player, 0); // resume
        player.idle(2);
        assertEquals(505, minutes(player));

        player.tapHud(HUD_X, PAUSE_Y);
        tapButton(player, 2); // restart
        assertEquals(480, minutes(player));
        assertEquals(1, player.activity.gameBuilder.levelNr);
        player.tapHud(HUD_X, PAUSE_Y);
        tapButton(player, 1); // levels
        assertEquals(MyConstants.SCENE_LEVELS, player.tag());
    }

    @Test
    public void failedDialogRestartsOrGoesToTheLevels() {
        Player player = new Player();
        missDelivery(player);
        // In the failed dialog, 1 restarts at 480 without a child scene and 0 leads to the levels.
        tapButton(player, 1); // restart
        assertEquals(480, minutes(player));
        assertFalse(player.activity.mScene.hasChildScene());

        missDelivery(player);
        tapButton(player, 0); // levels
        assertEquals(MyConstants.SCENE_LEVELS, player.tag());
    }

    @Test
    public void hudSlidesAwayAndBackAndShowsTheBestTime() {
        Player player = new Player();
        player.play(1, 1);
        // With no saved score, the best time shows dashes.
        assertEquals("-- : --", hud(player).bestTime.getText().toString());
        Entity top = player.activity.mSmoothCamera.getHUD().getChildByIndex(0);
        Entity side = player.activity.mSmoothCamera.getHUD().getChildByIndex(1);

        // HUD child 0 is the top bar and child 1 the side bar. Expanding slides the side bar to
        // 798 and the top bar to -71, and a second tap brings them back to 715 and -9.
        player.tapHud(HUD_X, EXPAND_Y);
        assertEquals(798, side.getX(), 0.01);
        assertEquals(-71, top.getY(), 0.01);
        player.tapHud(HUD_X, EXPAND_Y);
        assertEquals(715, side.getX(), 0.01);
        assertEquals(-9, top.getY(), 0.01);

        // A saved 565 shows as "09 : 25" the next time the level starts.
        Player.prefs().edit().putInt("score_1_1", 565).commit();
        player.play(1, 1);
        assertEquals("09 : 25", hud(player).bestTime.getText().toString());
    }

    @Test
    public void dragPansWithinBoundsPinchZoomsDoubleTapToggles() {
        Player player = new Player();
        player.play(1, 2);
        Scene scene = player.activity.mScene;
        float x = player.viewX(400), y = player.viewY(420);

        player.touch(MotionEvent.ACTION_DOWN, x, y);
        // Four 100-pixel steps to the left move the camera centre right until it reaches the
        // camera's xMax bound.
        for (int i = 1; i <= 4; i++) {
            player.touch(MotionEvent.ACTION_MOVE, x - 100 * i, y);
            player.idle(1);
        }
        player.touch(MotionEvent.ACTION_UP, x - 400, y);
        assertEquals(player.activity.mSmoothCamera.getBoundsXMax(), player.activity.mSmoothCamera.getCenterX(), 0.5);

        float zoom = player.activity.mSmoothCamera.getZoomFactor();
        float px = 200, py = 235; // a vertical pinch, clear of the houses and the HUD
        player.touch(MotionEvent.ACTION_DOWN, px, py - 100);
        // Second finger down: ACTION_POINTER_DOWN with pointer index 1 in the index bits.
        player.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), px, py - 100, px, py + 100);
        // The fingers spread from 200 to 400 pixels apart, so the pinch zooms in.
        for (int i = 1; i <= 5; i++) {
            player.touch(MotionEvent.ACTION_MOVE, px, py - 100 - 20 * i, px, py + 100 + 20 * i);
        }
        player.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), px, py - 200, px, py + 200);
        player.touch(MotionEvent.ACTION_UP, px, py - 200);
        player.idle(1);
        assertTrue(player.activity.mSmoothCamera.getZoomFactor() > zoom);

        // Two quick taps at the same point make a double tap, which sets the zoom to 0.7 and keeps
        // the level showing.
        for (int i = 0; i < 2; i++) {
            player.touch(MotionEvent.ACTION_DOWN, x, y);
            player.touch(MotionEvent.ACTION_UP, x, y);
        }
        player.idle(1);
        assertEquals(0.7f, player.activity.mSmoothCamera.getZoomFactor(), 0.01);
        assertEquals(MyConstants.SCENE_GAME, scene.getTag());
    }
}
