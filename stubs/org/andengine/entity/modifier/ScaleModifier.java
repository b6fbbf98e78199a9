/* Stand-in for the AndEngine engine: moves an entity's scale (both axes) from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Only uniform scaling exists in this stub; AndEngine's ScaleModifier also takes separate x and y
 * scales.
 */
public class ScaleModifier extends EntityModifier {

    private final float mFrom;
    private final float mTo;

    public ScaleModifier(float pDuration, float pFrom, float pTo) {
        this(pDuration, pFrom, pTo, null, null);
    }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEaseFunction) {
        this(pDuration, pFrom, pTo, null, pEaseFunction);
    }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        this(pDuration, pFrom, pTo, pListener, null);
    }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setScale(mFrom + (mTo - mFrom) * pPercentage);
    }
}
