/*
 * Stand-in for the AndEngine engine: runs its modifiers one after the other, carrying leftover
 * time into the next. Its own listener hears the start of the first and the end of the last; each
 * sub-modifier still calls its own listener.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {

    private final IEntityModifierListener mListener;
    private final IEntityModifier[] mModifiers;
    private int mCurrent;
    private boolean mStarted;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        this(null, pModifiers);
    }

    /**
     * An empty list is finished at once and never calls the listener; AndEngine throws on it.
     */
    public SequenceEntityModifier(IEntityModifierListener pListener, IEntityModifier... pModifiers) {
        mListener = pListener;
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (isFinished()) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onModifierStarted(this, pItem);
            }
        }
        float remaining = pSecondsElapsed;
        while (mCurrent < mModifiers.length) {
            IEntityModifier current = mModifiers[mCurrent];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                break;
            }
            mCurrent++;
        }
        if (isFinished() && mListener != null) {
            mListener.onModifierFinished(this, pItem);
        }
        return pSecondsElapsed - remaining;
    }

    @Override
    public boolean isFinished() {
        return mCurrent >= mModifiers.length;
    }
}
