/* Stand-in for the AndEngine engine: a modifier that only lets its duration pass. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {

    public DelayModifier(float pDuration) {
        this(pDuration, null);
    }

    public DelayModifier(float pDuration, IEntityModifierListener pListener) {
        super(pDuration, pListener, null);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
    }
}
