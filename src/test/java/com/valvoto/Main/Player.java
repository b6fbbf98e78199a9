package com.valvoto.Main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valvoto.Utility.MyConstants;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.shape.RectangularShape;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Plays MainActivity under Robolectric as a player would: touches on its view, time passing, the back key. */
class Player {
    final MainActivity activity;
    private final View view;
    private long downTime;

    Player() {
        // setup() takes the activity through create, start and resume and makes it visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The engine's view, where every touch of this class is dispatched.
        view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Engine.start posts its first tick 16 ms ahead, so nothing updates until the looper
        // idles. 0.5 s runs about 31 ticks.
        idle(0.5f);
    }

    /**
     * The game's own file. Robolectric gives each test a new application, so values last only
     * within one test, but across every Player made in it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    void idle(float seconds) {
        // Advances Robolectric's clock and runs whatever falls due. The engine ticks every 16 ms,
        // so 1.5 s gives 93 updates of 0.016 s each. Seconds are cut to whole milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    int tag() {
        return activity.mScene.getTag();
    }

    /** Starts a level as the menu does, waits until its houses and roads are shown and closes its tutorial. */
    void play(int chapter, int level) {
        activity.startLevel(chapter, level);
        idle(2);
        if (activity.mScene.hasChildScene()) {
            idle(2.5f);
            tap((RectangularShape) field(activity.gameBuilder, "closeButton"));
        }
        idle(1);
    }

    /** Walks or flies to the house drawn at x, y with that width and height, and waits until he is there. */
    void house(float x, float y, float width, float height) {
        tap(x + width / 2, y + height / 2);
        idle(2.5f);
    }

    /** A tap on a point of the scene, through the camera. */
    void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    void tap(RectangularShape shape) {
        // The local centre is carried through the shape's parents, so rotated, scaled or nested
        // shapes are hit in their middle.
        float[] centre = shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
        tap(centre[0], centre[1]);
    }

    /** A tap on a point of the HUD, whose coordinates are the camera's 800 by 480. */
    void tapHud(float x, float y) {
        // HUD points scale only by view size over camera size, leaving out the camera's position
        // and zoom, as the engine maps HUD touches. x 400 on a 1600-pixel-wide view becomes pixel
        // 800.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x / MyConstants.CAMERA_WIDTH * width(), y / MyConstants.CAMERA_HEIGHT * height());
        touch(MotionEvent.ACTION_UP, x / MyConstants.CAMERA_WIDTH * width(), y / MyConstants.CAMERA_HEIGHT * height());
        idle(0.5f);
    }

    void press(float x, float y) {
        // Kept for the up, because every event of one gesture carries the time of its down.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, viewX(x), viewY(y));
    }

    void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, viewX(x), viewY(y));
        idle(0.5f);
    }

    /** Sends one event with a finger at each point of the view, given as x, y pairs. */
    void touch(int action, float... points) {
        // Points come in x, y pairs; an odd last value is ignored.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it goes back once dispatched.
        event.recycle();
        // 50 ms lets three engine ticks run between events.
        idle(0.05f);
    }

    float viewX(float sceneX) {
        // The inverse of the engine's scene mapping through the camera's visible rectangle, so
        // zoom counts. With the camera from 0, 800 wide, and the view 1600 wide, scene x 200 is
        // pixel 400.
        return (sceneX - activity.mSmoothCamera.getXMin()) / activity.mSmoothCamera.getWidth() * width();
    }

    float viewY(float sceneY) {
        return (sceneY - activity.mSmoothCamera.getYMin()) / activity.mSmoothCamera.getHeight() * height();
    }

    private float width() {
        // A view not yet laid out has width 0. Engine.onTouch then divides by the display width,
        // so taps land where meant only if that equals SCREEN_WIDTH.
        return view.getWidth() > 0 ? view.getWidth() : MyConstants.SCREEN_WIDTH;
    }

    private float height() {
        return view.getHeight() > 0 ? view.getHeight() : MyConstants.SCREEN_HEIGHT;
    }

    void back() {
        // Only a key-down is sent, so the game must act on the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1.5f);
    }

    /** Reads a field the game keeps to itself. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // getDeclaredField sees only one class's own fields, hence the walk up the superclasses. A
        // wrong T fails later, with a ClassCastException at the caller.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
