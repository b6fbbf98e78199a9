/*
 * Stand-in for the AndEngine engine: the root of an entity tree, with a background, a child
 * scene, touch areas and a touch listener. A touch goes, in this order: to the area bound by an
 * earlier DOWN (or MOVE, where that binding is on) for an UP or MOVE, the binding ending on UP;
 * to the child scene, stopping there if it is touch-modal; to the touch areas in the order they
 * were registered (the first that contains the point and returns true takes it); to the listener.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private Background mBackground = new Background(0, 0, 0);
    private boolean mBackgroundEnabled = true;

    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    private ITouchArea mBoundTouchArea;
    private IOnSceneTouchListener mOnSceneTouchListener;

    // Background

    public Background getBackground() {
        return mBackground;
    }

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(boolean pEnabled) {
        mBackgroundEnabled = pEnabled;
    }

    // Child scene

    public boolean hasChildScene() {
        return mChildScene != null;
    }

    public Scene getChildScene() {
        return mChildScene;
    }

    /**
     * pModalDraw is ignored here; in AndEngine a modal-draw child scene stops this scene from
     * drawing itself.
     */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** The child scene always updates; the rest only when there is none or it is not update-modal. */
    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mChildScene == null || !mChildSceneModalUpdate) {
            if (mBackgroundEnabled && mBackground != null) {
                mBackground.onUpdate(pSecondsElapsed);
            }
            super.onUpdate(pSecondsElapsed);
        }
        if (mChildScene != null) {
            mChildScene.onUpdate(pSecondsElapsed);
        }
    }

    // Touch

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
        mBoundTouchArea = null;
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int action = pSceneTouchEvent.getAction();
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();

        // One binding serves every pointer here, and CANCEL neither uses nor ends it; AndEngine
        // binds per pointer and ends the binding on CANCEL.
        ITouchArea bound = mBoundTouchArea;
        if (bound != null && (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_MOVE)) {
            if (action == TouchEvent.ACTION_UP) {
                mBoundTouchArea = null;
            }
            if (onAreaTouched(bound, pSceneTouchEvent)) {
                return true;
            }
        } else {
            bound = null;
        }

        Scene childScene = mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            }
            if (mChildSceneModalTouch) {
                return false;
            }
        }

        for (ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
            if (area != bound && area.contains(x, y) && onAreaTouched(area, pSceneTouchEvent)) {
                if ((action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDownEnabled)
                        || (action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMoveEnabled)) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }

        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static boolean onAreaTouched(ITouchArea pArea, TouchEvent pSceneTouchEvent) {
        float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
    }
}
