/* Stand-in for the AndEngine engine: moves an entity's x and y together along a straight line. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends EntityModifier {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY,
            IEntityModifierListener pListener, IEaseFunction pEaseFunction) {
        super(pDuration, pListener, pEaseFunction);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentage) {
        pItem.setPosition(mFromX + (mToX - mFromX) * pPercentage, mFromY + (mToY - mFromY) * pPercentage);
    }
}
