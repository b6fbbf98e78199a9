/*
 * Stand-in for the AndEngine engine: a sprite that calls its OnClickListener when a press (DOWN)
 * on it is released (UP) inside it. A subclass that overrides onAreaTouched replaces this.
 */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Only a pressed flag is kept in this stub; AndEngine's ButtonSprite is a tiled sprite with an
 * enabled flag that shows normal, pressed and disabled tiles.
 */
public class ButtonSprite extends Sprite {

    public interface OnClickListener {

        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnClickListener(OnClickListener pOnClickListener) {
        mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            mPressed = true;
        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= getWidth()
                    && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= getHeight();
            if (mPressed && inside && mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
            mPressed = false;
        }
        return true;
    }
}
