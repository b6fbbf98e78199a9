/* Stand-in for the AndEngine engine: what modifiers and level loaders need of an entity. */
package org.andengine.entity;

public interface IEntity {

    void attachChild(IEntity pEntity);

    void setPosition(float pX, float pY);

    void setX(float pX);

    void setY(float pY);

    void setRotation(float pRotation);

    void setScale(float pScale);

    void setAlpha(float pAlpha);
}
