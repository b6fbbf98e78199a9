/*
 * An options button whose attached bifa sprite marks the setting as on. enableButton shows that
 * sprite and disableButton hides it, and each also records the state in the enabled field. A new
 * button shows the sprite while enabled stays false until one of them is called.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteOptionsHQButton extends Sprite {
	Sprite bifa;
	boolean enabled;
	public SpriteOptionsHQButton(int pX, int pY, ArrayList<ITextureRegion> mTextureList, VertexBufferObjectManager pSpriteVertexBufferObject,
			String quality) {
		super(pX, pY, mTextureList.get(MyConstants.IDS_LIST.indexOf("options_hq" + quality + ".png")), pSpriteVertexBufferObject);
		// Placed 30 pixels in from the right edge and 9 pixels above the top, so it overlaps the
		// button's corner.
		bifa = new Sprite(this.getWidth()-30, -9, mTextureList.get(MyConstants.IDS_LIST.indexOf("options_mute_bifa" + quality + ".png")), pSpriteVertexBufferObject);
		this.attachChild(bifa);
	}
	
	public void enableButton()
	{
		enabled = true;
		bifa.setVisible(true);
	}
	
	public void disableButton()
	{
		enabled = false;
		bifa.setVisible(false);
	}

}
