/* Stand-in for the AndEngine engine: moves an entity's alpha from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends EntityModifier {

    private final float mFrom;
    private final float mTo;

    public AlphaModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null, null);
    }

    public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        this(pDuration, pFrom, pTo, pListener, null);
    }

    public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setAlpha(mFrom + (mTo - mFrom) * pPercentage);
    }
}
