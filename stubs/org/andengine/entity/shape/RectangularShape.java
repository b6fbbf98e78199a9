/*
 * Stand-in for the AndEngine engine: an entity with a width and height that can be touched.
 * Its rotation and scale centres start at its middle and stay there when the size changes,
 * until they are set explicitly.
 */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {

    private float mWidth;
    private float mHeight;

    protected RectangularShape(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY);
        setWidth(pWidth);
        setHeight(pHeight);
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
        if (!mRotationCenterSet) {
            mRotationCenterX = pWidth / 2;
        }
        if (!mScaleCenterSet) {
            mScaleCenterX = pWidth / 2;
        }
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
        if (!mRotationCenterSet) {
            mRotationCenterY = pHeight / 2;
        }
        if (!mScaleCenterSet) {
            mScaleCenterY = pHeight / 2;
        }
    }

    /** Whether the scene point lies on this shape, through every transform of it and its parents. */
    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /** Whether the two rectangles, as they lie in the scene, overlap (separating axis test). */
    public boolean collidesWith(RectangularShape pOther) {
        float[] a = getSceneCorners();
        float[] b = pOther.getSceneCorners();
        return !separates(a, a, b) && !separates(b, a, b);
    }

    private float[] getSceneCorners() {
        float[] corners = new float[8];
        float[][] local = {{0, 0}, {mWidth, 0}, {mWidth, mHeight}, {0, mHeight}};
        for (int i = 0; i < 4; i++) {
            float[] p = convertLocalToSceneCoordinates(local[i][0], local[i][1]);
            corners[2 * i] = p[0];
            corners[2 * i + 1] = p[1];
        }
        return corners;
    }

    /** Whether one of the two edge normals of pEdges keeps the corners of a and b apart. */
    private static boolean separates(float[] pEdges, float[] a, float[] b) {
        for (int i = 0; i < 2; i++) {
            float nx = -(pEdges[2 * i + 3] - pEdges[2 * i + 1]);
            float ny = pEdges[2 * i + 2] - pEdges[2 * i];
            float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
            for (int j = 0; j < 4; j++) {
                float pa = a[2 * j] * nx + a[2 * j + 1] * ny;
                float pb = b[2 * j] * nx + b[2 * j + 1] * ny;
                minA = Math.min(minA, pa);
                maxA = Math.max(maxA, pa);
                minB = Math.min(minB, pb);
                maxB = Math.max(maxB, pb);
            }
            if (maxA < minB || maxB < minA) {
                return true;
            }
        }
        return false;
    }
}
