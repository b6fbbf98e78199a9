/*
 * A chapter tile that shows its number, a progress count and a star icon. Tile 0 of the tiled
 * texture is the enabled look and tile 1 the disabled one. enableChapter and disableChapter switch
 * the tile and show or hide the progress text and star together. Textures are found by name: the
 * name's position in MyConstants.IDS_LIST is used as an index into mTextureList, so the two lists
 * must stay aligned.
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
import org.andengine.util.color.Color;

public class SpriteChapter extends TiledSprite{

	public int totalStars;
	public int currentStars;
	public int nr;
	public Text chapterText;
	public Text progress;
	public TiledSprite chapterStars;
	public Boolean enabled;
	Sprite progressStar;
	
	public SpriteChapter(float pX, float pY, float pWidth, float pHeight,
			int nr, ArrayList<ITextureRegion> mTextureList, int type,
			ArrayList<Font> mFontList,
			VertexBufferObjectManager pVertexBufferObjectManager,
			String quality) {
		// The texture name combines the type and the quality suffix, so type 2 looks up
		// chapter_button_tiled2 followed by the quality and .png. The entry must be a tiled region
		// for the cast to succeed.
		super(pX, pY,
				pWidth,
				pHeight, (ITiledTextureRegion)mTextureList.get(MyConstants.IDS_LIST.indexOf("chapter_button_tiled" + type + quality + ".png")),
				pVertexBufferObjectManager);
		enabled = false;
		this.nr = nr;
		// The 200-character capacity leaves room for the strings setProgress writes later.
		progress = new Text(0, 0, mFontList.get(0), "0 / "+nr,200, pVertexBufferObjectManager);
		progress.setScale(0.75f);
		// Centered horizontally and placed 44 pixels above the tile's bottom edge.
		progress.setPosition(this.getWidth()/2 - progress.getWidth()/2, this.getHeight()-44);
		this.attachChild(progress);
		
		// Only nr 1 to 3 get a label; other values keep the initial "0 / nr" text.
		chapterText = new Text(0, 0, mFontList.get(0),
				"0 / "+nr, 
				pVertexBufferObjectManager);
		
		// Placed below the tile.
		progressStar = new Sprite(35, this.getHeight()+15, 40, 40, mTextureList.get(MyConstants.IDS_LIST.indexOf("stars_tiled3" + quality + ".png")), pVertexBufferObjectManager);
		this.attachChild(progressStar);
		
		switch(nr){
		case 1:
			chapterText.setText("1");
			break;
		case 2:
			chapterText.setText("2");
			break;
		case 3:
			chapterText.setText("3");
			break;
			default:
		}
		
		chapterText.setColor(Color.BLUE);
		chapterText.setScale(1.3f);
		// Centered on the tile using the text's size after setText, then nudged 3 pixels down.
		chapterText.setPosition(pWidth/2 - chapterText.getWidth()/2, pHeight/2 - chapterText.getHeight()/2 + 3);
		this.attachChild(chapterText);
	}

	public void enableChapter()
	{
		this.setCurrentTileIndex(0);
		enabled = true;
		progress.setVisible(true);
		progressStar.setVisible(true);
		
	}
	
	public void disableChapter()
	{
		enabled = false;
		this.setCurrentTileIndex(1);
		progress.setVisible(false);
		progressStar.setVisible(false);
	}
	
	/**
	 * The parameter shadows the nr field, and the denominator is always 72 whatever the chapter.
	 */
	public void setProgress(int nr)
	{
		progress.setText(nr+" / 72");
		// Re-centers the text because its width changes with the number of digits.
		progress.setX(this.getWidth()/2 - progress.getWidth()/2);
	}
	
}
