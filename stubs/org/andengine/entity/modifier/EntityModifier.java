/* Stand-in for the AndEngine engine: an entity modifier with a duration, an ease and a listener. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {

    private final IEntityModifierListener mListener;

    protected EntityModifier(float pDuration, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mListener = pListener;
    }

    @Override
    protected void onStarted(IEntity pItem) {
        if (mListener != null) {
            mListener.onModifierStarted(this, pItem);
        }
    }

    @Override
    protected void onFinished(IEntity pItem) {
        if (mListener != null) {
            mListener.onModifierFinished(this, pItem);
        }
    }
}
