/* Stand-in for the AndEngine engine: moves an entity's rotation (degrees) from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends EntityModifier {

    private final float mFrom;
    private final float mTo;

    public RotationModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        this(pDuration, pFrom, pTo, null, pEaseFunction);
    }

    public RotationModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setRotation(mFrom + (mTo - mFrom) * pPercentage);
    }
}
