/*
 * Draws a two-frame tiled power-up icon with a small count badge at its lower left. The badge
 * holds a number text and a hidden close-button sprite. Select and DeSelect switch to frame 1 or 0
 * only when the selected flag actually changes. setCount rewrites and recentres the number, and
 * swaps it for the close sprite when the count is zero.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpritePowerUp extends TiledSprite {

	private Sprite countBackground;

	private Text countText;
	public int count = 0;

	private Sprite xSprite;

	public boolean selected;
	public boolean touched;

	public SpritePowerUp(float pX, float pY, float pWidth, float pHeight,
			ArrayList<ITextureRegion> mTextureList, String mType, Font mFont,
			VertexBufferObjectManager pSpriteVertexBufferObject, String quality) {
		// mType must name an IDS_LIST entry whose texture is a tiled region, or the cast throws.
		super(
				pX,
				pY,
				pWidth,
				pHeight,
				(ITiledTextureRegion) mTextureList.get(MyConstants.IDS_LIST
						.indexOf(mType)), pSpriteVertexBufferObject);

		countBackground = new Sprite(
				-3,
				pHeight - 28,
				35,
				35,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("powerup_count" + quality + ".png")),
				pSpriteVertexBufferObject);

		// The text starts empty with room for two characters, which fits counts 0 to 99.
		countText = new Text(5, 2, mFont, "", 2, pSpriteVertexBufferObject);
		countBackground.attachChild(countText);

		xSprite = new Sprite(
				4,
				5,
				25,
				25,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("close_button" + quality + ".png")),
				pSpriteVertexBufferObject);
		countBackground.attachChild(xSprite);
		xSprite.setVisible(false);

		this.attachChild(countBackground);
	}

	public void DeSelect() {

		if (selected == true) {

			selected = false;
			this.setCurrentTileIndex(0);

		}
	}

	public void Select() {

		if (selected == false) {

			selected = true;
			this.setCurrentTileIndex(1);

		}
	}

	public void EnableBtn() {

	}

	public void DisableBtn() {

	}

	public void setCount(int count) {

		this.count = count;

		countText.setText(count + "");
		// Centring is redone after setText because the width changes with the digit count, for
		// example "7" against "12".
		countText.setPosition(countBackground.getWidth() / 2
				- countText.getWidth() / 2, countBackground.getHeight() / 2
				- countText.getHeight() / 2);

		// Zero hides the number and shows the close sprite. Any nonzero count reaches the same
		// visible state in both remaining branches.
		if (count == 0) {

			DisableBtn();
			countText.setVisible(false);
			xSprite.setVisible(true);

		} else if (count == 1) {

			EnableBtn();
			countBackground.setVisible(true);
			countText.setVisible(true);
			xSprite.setVisible(false);

		} else {

			EnableBtn();
			countBackground.setVisible(true);
			countText.setVisible(true);
			xSprite.setVisible(false);

		}
	}

}
