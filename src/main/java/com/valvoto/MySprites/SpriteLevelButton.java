/*
 * A level-select button that shows "chapter - nr", three stars and a lock icon. The constructor
 * resizes the button to the given size and attaches the label, the hidden lock and the stars.
 * setStars picks the star tiles for a score, and setEnabled swaps between the locked look and the
 * label-and-stars look. Textures are looked up by name through MyConstants.IDS_LIST into
 * mTextureList.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class SpriteLevelButton extends ButtonSprite {

	public int chapter, nr, starsInt;
	public boolean enabled;
	private Text levelString;
	private TiledSprite star1, star2, star3;
	private Sprite lockSprite;

	public SpriteLevelButton(float pX, float pY, float pWidth, float pHeight,
			int chapter, int nr, 
			ArrayList<ITextureRegion> mTextureList, 
			int typeOfTexture, ArrayList<Font> mFontList,
			VertexBufferObjectManager pSpriteVertexBufferObject,
			String quality) {
		// The page texture is chosen by typeOfTexture plus the quality suffix; the sprite is
		// created at the texture's size and resized just below.
		super(pX, pY, mTextureList.get(MyConstants.IDS_LIST
				.indexOf("foaie" + typeOfTexture + quality + ".png")),
				pSpriteVertexBufferObject);
		this.setWidth(pWidth);
		this.setHeight(pHeight);
		// Moves the scale pivot to the middle of the resized button so any scaling grows it evenly
		// around its center.
		this.setScaleCenter(pWidth / 2, pHeight / 2);
		this.nr = nr;
		this.chapter = chapter;
		
		levelString = new Text(0, 0, mFontList.get(5), chapter + " - " + nr,
				pSpriteVertexBufferObject);
		// Centered at the top, 2 pixels right of true center and 1 pixel down.
		levelString.setPosition(this.getWidth() / 2 - levelString.getWidth()
				/ 2 + 2, 1);
		levelString.setColor(Color.BLACK);
		 
		this.attachChild(levelString);
		// The three stars share the tiled star texture and sit 25 pixels above the bottom at X 19,
		// 37 and 57, drawn at three-quarter size.
		star1 = new TiledSprite(19, pHeight - 25, 20, 20,
				(ITiledTextureRegion)
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("stars_tiled2" + quality + ".png")),
						pSpriteVertexBufferObject);
		star2 = new TiledSprite(37, pHeight - 25, 20, 20,
				(ITiledTextureRegion)
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("stars_tiled2" + quality + ".png")),
						pSpriteVertexBufferObject);
		star3 = new TiledSprite(57, pHeight - 25, 20, 20,
				(ITiledTextureRegion)
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("stars_tiled2" + quality + ".png")),
						pSpriteVertexBufferObject);
		star1.setScale(0.75f);
		star2.setScale(0.75f);
		star3.setScale(0.75f);
		// Hidden until setEnabled(false) shows it; the constructor does not call setEnabled, so a
		// new button looks unlocked.
		lockSprite = new Sprite(30, 5, 40, 52,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("lock" + quality + ".png")),
						pSpriteVertexBufferObject);
		lockSprite.setVisible(false);
		this.attachChild(lockSprite);
		
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
		 
		
		
	}
	
	
	
	/**
	 * Tile 0 marks an earned star and tile 1 an unearned one, filled left to right: 2 gives tiles
	 * 0, 0 and 1. Values outside 0 to 3 are stored in starsInt but leave the tiles as they were.
	 */
	public void setStars(int nr)
	{
		starsInt = nr;
		if(nr == 0)
		{
			star1.setCurrentTileIndex(1);
			star2.setCurrentTileIndex(1);
			star3.setCurrentTileIndex(1);
		}
		else if(nr == 1)
		{
			star1.setCurrentTileIndex(0);
			star2.setCurrentTileIndex(1);
			star3.setCurrentTileIndex(1);
		}
		else if(nr == 2)
		{
			star1.setCurrentTileIndex(0);
			star2.setCurrentTileIndex(0);
			star3.setCurrentTileIndex(1);
		}
		else if(nr == 3)
		{
			star1.setCurrentTileIndex(0);
			star2.setCurrentTileIndex(0);
			star3.setCurrentTileIndex(0);
		}
	}


	/**
	 * Keeps the level number and rebuilds the label from the new chapter.
	 */
	public void setChapter(int nr)
	{
		chapter = nr;
		levelString.setText(chapter + " - " + this.nr);
	}
	
	/**
	 * A locked button shows only the lock; an unlocked one hides it and shows the stars and label.
	 */
	public void setEnabled(boolean arg)
	{
		enabled = arg;
		if(enabled)
		{
			lockSprite.setVisible(false);
			star1.setVisible(true);
			star2.setVisible(true);
			star3.setVisible(true);
			levelString.setVisible(true);
		}
		else
		{
			lockSprite.setVisible(true);
			star1.setVisible(false);
			star2.setVisible(false);
			star3.setVisible(false);
			levelString.setVisible(false);
		}
	}
	
}
