/*
 * Stand-in for the AndEngine engine: holds the scene and camera and runs the updates on the main
 * thread's Handler, about every 16 ms, with the real seconds elapsed (SystemClock.uptimeMillis).
 * One update: the runnables queued with runOnUpdateThread, the scene, the camera, the camera's
 * HUD. A touch on the view goes to the HUD first (in the camera's unzoomed coordinates), then,
 * if the HUD does not take it, to the scene (through the camera's visible rectangle).
 */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class Engine implements View.OnTouchListener {

    private static final long UPDATE_INTERVAL_MILLIS = 16;

    public static class EngineLock extends ReentrantLock {
    }

    private final EngineLock mEngineLock = new EngineLock();
    private final Camera mCamera;
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    /**
     * Updates are posted on the main looper, so Robolectric's idleFor in the tests drives them;
     * the AndEngine library instead runs its updates on a separate update thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastTickMillis) / 1000f;
            mLastTickMillis = now;
            onUpdate(seconds);
            if (mRunning) {
                mHandler.postDelayed(this, UPDATE_INTERVAL_MILLIS);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mCamera = pEngineOptions.getCamera();
    }

    public EngineLock getEngineLock() {
        return mEngineLock;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mUpdateThreadRunnables.add(pRunnable);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, UPDATE_INTERVAL_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onUpdate(float pSecondsElapsed) {
        mEngineLock.lock();
        try {
            ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
            mUpdateThreadRunnables.clear();
            for (Runnable runnable : runnables) {
                runnable.run();
            }
            if (mScene != null) {
                mScene.onUpdate(pSecondsElapsed);
            }
            mCamera.onUpdate(pSecondsElapsed);
            if (mCamera.hasHUD()) {
                mCamera.getHUD().onUpdate(pSecondsElapsed);
            }
        } finally {
            mEngineLock.unlock();
        }
    }

    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        float viewWidth = pView.getWidth();
        float viewHeight = pView.getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = pView.getResources().getDisplayMetrics().widthPixels;
            viewHeight = pView.getResources().getDisplayMetrics().heightPixels;
        }
        float rx = pMotionEvent.getX() / viewWidth;
        float ry = pMotionEvent.getY() / viewHeight;
        int action = pMotionEvent.getActionMasked();
        mEngineLock.lock();
        try {
            HUD hud = mCamera.getHUD();
            if (hud != null && hud.onSceneTouchEvent(
                    new TouchEvent(action, rx * mCamera.getWidthRaw(), ry * mCamera.getHeightRaw(), pMotionEvent))) {
                return true;
            }
            if (mScene != null) {
                mScene.onSceneTouchEvent(new TouchEvent(action, mCamera.getXMin() + rx * mCamera.getWidth(),
                        mCamera.getYMin() + ry * mCamera.getHeight(), pMotionEvent));
            }
        } finally {
            mEngineLock.unlock();
        }
        return true;
    }
}
