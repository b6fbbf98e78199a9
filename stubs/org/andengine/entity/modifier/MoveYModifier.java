/* Stand-in for the AndEngine engine: moves an entity's y from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends EntityModifier {

    private final float mFrom;
    private final float mTo;

    public MoveYModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null, null);
    }

    public MoveYModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        this(pDuration, pFrom, pTo, null, pEaseFunction);
    }

    public MoveYModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setY(mFrom + (mTo - mFrom) * pPercentage);
    }
}
