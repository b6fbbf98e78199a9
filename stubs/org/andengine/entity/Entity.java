/*
 * Stand-in for the AndEngine engine: a node of the entity tree. Nothing is drawn; an update runs
 * the entity modifiers, then the update handlers, then the children. Each of those is walked on a
 * copy, so what a listener registers is first run on the next update and what it removes is not
 * run any more. To parent coordinates: scale about the scale centre, rotate (degrees) about the
 * rotation centre, then add the position.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {

    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    private float mX;
    private float mY;
    private float mRotation;
    private float mScaleX = 1;
    private float mScaleY = 1;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    /** Set once a centre is set explicitly; shapes then stop keeping it at their middle. */
    protected boolean mRotationCenterSet;
    protected boolean mScaleCenterSet;

    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private int mTag;

    public Entity() {
        this(0, 0);
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    // Tree

    public Entity getParent() {
        return mParent;
    }

    @Override
    public void attachChild(IEntity pEntity) {
        Entity child = (Entity) pEntity;
        if (child.mParent != null) {
            throw new IllegalStateException("The entity already has a parent.");
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public boolean detachChild(IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        ((Entity) pEntity).mParent = null;
        return true;
    }

    public void detachChildren() {
        for (Entity child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    /** Orders the children by z-index; equal z-indices keep their order. */
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<Entity>() {
            @Override
            public int compare(Entity a, Entity b) {
                return Integer.compare(a.mZIndex, b.mZIndex);
            }
        });
    }

    /**
     * pImmediate is ignored and the sort always happens now. With false, AndEngine only marks the
     * children to be sorted before the next draw.
     */
    public void sortChildren(boolean pImmediate) {
        sortChildren();
    }

    /** Nothing to release here: there are no GL buffers. */
    public void dispose() {
    }

    // Time

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    public int getEntityModifierCount() {
        return mEntityModifiers.size();
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            if (mEntityModifiers.contains(modifier)) {
                modifier.onUpdate(pSecondsElapsed, this);
                if (modifier.isFinished()) {
                    mEntityModifiers.remove(modifier);
                }
            }
        }
        for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (Entity child : new ArrayList<Entity>(mChildren)) {
            if (child.mParent == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    // Position, rotation, scale

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public void setX(float pX) {
        mX = pX;
    }

    @Override
    public void setY(float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
        mRotationCenterSet = true;
    }

    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public void setScale(float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
        mScaleCenterSet = true;
    }

    /** A point of this entity's own coordinates in the scene (the root of its tree). */
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float x = mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
        float y = mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
        double angle = Math.toRadians(mRotation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float dx = x - mRotationCenterX;
        float dy = y - mRotationCenterY;
        x = mRotationCenterX + dx * cos - dy * sin + mX;
        y = mRotationCenterY + dx * sin + dy * cos + mY;
        return mParent == null ? new float[] {x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    /** A point of the scene in this entity's own coordinates: the inverse of the above. */
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] p = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float dx = p[0] - mX - mRotationCenterX;
        float dy = p[1] - mY - mRotationCenterY;
        double angle = Math.toRadians(mRotation);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float x = mRotationCenterX + dx * cos + dy * sin;
        float y = mRotationCenterY - dx * sin + dy * cos;
        x = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
        y = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
        return new float[] {x, y};
    }

    // Looks

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    /**
     * Alpha is left unchanged here, while AndEngine's setColor(Color) copies the colour's alpha
     * too.
     */
    public void setColor(Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(int pTag) {
        mTag = pTag;
    }
}
