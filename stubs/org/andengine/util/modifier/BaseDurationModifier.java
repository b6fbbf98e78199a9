/* Stand-in for the AndEngine engine: a modifier that runs for a duration, eased or linear. */
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDurationModifier<T> implements IModifier<T> {

    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;

    protected BaseDurationModifier(float pDuration, IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, T pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onStarted(pItem);
        }
        float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        float progress = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
        onSetValue(pItem, mEaseFunction == null ? progress : mEaseFunction.getPercentage(progress));
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onFinished(pItem);
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    /** Sets the item to where it is at the given eased progress (0 at the start, 1 at the end). */
    protected abstract void onSetValue(T pItem, float pPercentage);

    protected void onStarted(T pItem) {
    }

    protected void onFinished(T pItem) {
    }
}
