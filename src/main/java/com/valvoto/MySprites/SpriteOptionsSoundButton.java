/*
 * Builds an options-screen button sprite whose texture is found by name plus quality suffix in
 * MyConstants.IDS_LIST, with a second sprite attached as an overlay near its top-right edge.
 * enableButton and disableButton set the flag and show or hide that overlay together.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteOptionsSoundButton extends Sprite {

	boolean enabled;

	Sprite bifa;

	public SpriteOptionsSoundButton(int pX, int pY,
			ArrayList<ITextureRegion> mTextureList,
			VertexBufferObjectManager pSpriteVertexBufferObject, String quality) {

		super(pX,
				pY,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("options_sound" + quality + ".png")),
				pSpriteVertexBufferObject);

		// getWidth is already valid because super sized the sprite from its texture; as a child,
		// the overlay's position is relative to this button.
		bifa = new Sprite(
				this.getWidth() - 30,
				-9,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("options_mute_bifa" + quality + ".png")),
				pSpriteVertexBufferObject);
		this.attachChild(bifa);

	}

	public void enableButton() {

		this.enabled = true;
		bifa.setVisible(true);

	}

	public void disableButton() {

		this.enabled = false;
		bifa.setVisible(false);

	}

}
