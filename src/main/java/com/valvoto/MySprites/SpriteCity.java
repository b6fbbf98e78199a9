/*
 * A house on the map that may carry an envelope and may open or close at given times. The
 * constructor picks the house texture, places a green badge for the opening time and a red one for
 * the closing time, and decides whether the house starts enabled. As a ListenerClock, it receives
 * the current time through updateTime and flips enabled when the opening or closing time passes,
 * fading the envelope and hiding the spent badge. A value of 0 for opens or closes means there is
 * no such event. checkMail delivers mail only while the house is enabled and reports through the
 * ListenerCity set with setListenerMail, which must be set first.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.ListenerCity;
import com.valvoto.Utility.ListenerClock;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBackIn;

public class SpriteCity extends Sprite implements ListenerClock {
	public Sprite mOpensSprite, mClosesSprite, envelopeSprite;
	public int houseType;
	public int nr;
	public boolean hasMail, enabled;
	public Text closesText, opensText;
	public int closes, opens;
	public ListenerCity mListenerUpdateMail;
	/**
	 * Camera-scaled copies of the position and size, used to place the failure marker reported to
	 * the listener.
	 */
	public float x,y,width,height;
	public SpriteCity(float pX, float pY, float pWidth, float pHeight,
			boolean hasMail, ArrayList<ITextureRegion> mTextureList, ArrayList<Font> mFontList, int type, int opens, int closes,
			boolean detailsTop, VertexBufferObjectManager pSpriteVertexBufferObject, String quality) {

		// The texture is the entry type - 1 places after house1 in IDS_LIST, so type 1 is house1
		// and type 3 is the name two entries later.
		super(pX, pY, pWidth, pHeight,
				mTextureList.get(MyConstants.IDS_LIST
						.indexOf("house1" + quality +".png") + type - 1), pSpriteVertexBufferObject);
		this.hasMail = hasMail;
		// scale from the 800x480 layout to the actual camera size
		x = MyConstants.CAMERA_WIDTH * pX / 800.0f;
		y = MyConstants.CAMERA_HEIGHT * pY / 480.0f;
		width = MyConstants.CAMERA_WIDTH * pWidth / 800.0f;
		height = MyConstants.CAMERA_HEIGHT * pHeight / 480.0f;
		if(hasMail)
		{
			// The envelope only exists when hasMail is true; enableHouse, disableHouse and
			// disableHouseDirect leave it alone otherwise, and checkMail assumes mail.
			envelopeSprite = new Sprite(pWidth * 7/10-10, pHeight*7/10-10, pWidth/2, pWidth/2-5, mTextureList.get(MyConstants.IDS_LIST.indexOf("envelope" + quality + ".png")), pSpriteVertexBufferObject);
			this.attachChild(envelopeSprite);
		}

		this.opens = opens;
		this.closes = closes;
		int infoYPosition;
		// Badges sit 10 pixels above the house or 2 pixels below its bottom edge.
		if (detailsTop) {
			infoYPosition = -10;
		} else {
			infoYPosition = (int) (pHeight + 2);
		}

		int leftXPos, rightXPos;
		// The earlier event gets the left slot. With pWidth 100 the slots start at -15 and 55;
		// each badge is 60 wide, so the two sit 10 pixels apart around the middle.
		if (opens < closes) {
			leftXPos = (int) (pWidth / 2 - 5 - 60);
			rightXPos = (int) (pWidth / 2 + 5);
		} else {
			leftXPos = (int) (pWidth / 2 + 5);
			rightXPos = (int) (pWidth / 2 - 5 - 60);
		}
		
		// Open time earlier than close time means it starts closed; with no times it starts open.
		if (opens != 0 && closes != 0) {
			if (opens < closes) {
				this.enabled = false;
				disableHouseDirect();
			} else {
				// When both times are set and opens is not earlier, the house is open now, closes
				// first and reopens later.
				this.enabled = true;
			}
		} else if (opens != 0) {
			this.enabled = false;
			disableHouseDirect();
		} else {
			this.enabled = true;
		}
		
		if(envelopeSprite != null)
		{
			// This overrides the 0.2 alpha that disableHouseDirect may have just set.
			if(this.enabled)
				envelopeSprite.setAlpha(1f);
			else
				envelopeSprite.setAlpha(0.3f);

		}
		if(!(opens == 0 && closes == 0))
		{
			if(opens != 0 && closes != 0)
			{
				mOpensSprite = new Sprite(leftXPos, infoYPosition, 60, 30,
						mTextureList.get(MyConstants.IDS_LIST
								.indexOf("green_btn" + quality + ".png")),
						pSpriteVertexBufferObject);
				mClosesSprite = new Sprite(rightXPos, infoYPosition, 60,
						30,
						mTextureList.get(MyConstants.IDS_LIST
								.indexOf("red_btn" + quality + ".png")),
								pSpriteVertexBufferObject);

				// This first string is replaced just below by the zero-padded form, which the
				// capacity of 7 fits; for example, 545 becomes "09.05".
				opensText = new Text(7, -2, mFontList.get(1), opens/60+"."+opens%60, 7, pSpriteVertexBufferObject);

				closesText = new Text(7, -2, mFontList.get(1), closes/60+"."+closes%60, 7, pSpriteVertexBufferObject);

				

				opensText.setText(generateHourText(opens));
				closesText.setText(generateHourText(closes));

				// Centers the label inside its 60 by 30 badge.
				opensText.setPosition(
						mOpensSprite.getWidth() / 2 - opensText.getWidth()
						/ 2,
						mOpensSprite.getHeight() / 2 - opensText.getHeight()
						/ 2);
				closesText.setPosition(
						mClosesSprite.getWidth() / 2 - closesText.getWidth()
						/ 2,
						mClosesSprite.getHeight() / 2 - closesText.getHeight()
						/ 2);
			}
			else if(opens != 0)
			{
				// With only one time set, the single badge is centered: its 60-pixel width starts
				// 30 pixels left of the middle.
				mOpensSprite = new Sprite(pWidth/2 -30, infoYPosition, 60, 30,
						mTextureList.get(MyConstants.IDS_LIST
								.indexOf("green_btn" + quality + ".png")),
						pSpriteVertexBufferObject);

				opensText = new Text(7, -2, mFontList.get(1), opens/60+"."+opens%60, 7, pSpriteVertexBufferObject);

				opensText.setText(generateHourText(opens));
				opensText.setPosition(
						mOpensSprite.getWidth() / 2 - opensText.getWidth()
						/ 2,
						mOpensSprite.getHeight() / 2 - opensText.getHeight()
						/ 2);
			}
			else
			{
				mClosesSprite = new Sprite(pWidth / 2 - 30, infoYPosition, 60,
						30,
						mTextureList.get(MyConstants.IDS_LIST
								.indexOf("red_btn" + quality + ".png")),
								pSpriteVertexBufferObject);

				closesText = new Text(7, -2, mFontList.get(1), closes/60+"."+closes%60, 7, pSpriteVertexBufferObject);

				closesText.setText(generateHourText(closes));
				closesText.setPosition(
						mClosesSprite.getWidth() / 2 - closesText.getWidth()
						/ 2,
						mClosesSprite.getHeight() / 2 - closesText.getHeight()
						/ 2);
			}
		}
		// Labels are attached only once their badge exists, so a missing time leaves both its
		// badge and its text null.
		if(mOpensSprite!=null)
		{
			mOpensSprite.attachChild(opensText);
			attachChild(mOpensSprite);
			mOpensSprite.setZIndex(100);
			opensText.setScale(0.9f);
		}
		if(mClosesSprite!=null)
		{
			mClosesSprite.attachChild(closesText);
			attachChild(mClosesSprite);
			mClosesSprite.setZIndex(100);
			closesText.setScale(0.9f);
		}



	}
	
	public void setListenerMail(ListenerCity l)
	{
		mListenerUpdateMail = l;
	}


	public void setNr(int nr)
	{
		this.nr = nr;
	}



	public void setcloses(int before)
	{
		closes = before;

	}

	public void setopens(int after)
	{

		opens = after;

	}

	/**
	 * Returns whether the house is enabled. Only when it is are the envelope and badges hidden,
	 * the listener notified and hasMail cleared.
	 */
	public boolean checkMail() {
		
		

		if (this.enabled) {
			envelopeSprite.setVisible(false);
			if(mOpensSprite != null)
				mOpensSprite.setVisible(false);
			if(mClosesSprite != null)
				mClosesSprite.setVisible(false);
			mListenerUpdateMail.updateMail();
			this.hasMail = false;
		} 
		
		return this.enabled;
	}

	public void enableHouse()
	{
		if(envelopeSprite == null)
			return;
		// Clearing first stops a running fade so it cannot fight the new one; the envelope then
		// goes from 0.2 to full opacity over 0.6 seconds.
		envelopeSprite.clearEntityModifiers();
		envelopeSprite.registerEntityModifier(new AlphaModifier(0.6f, 0.2f, 1));
	}

	public void disableHouse()
	{
		if(envelopeSprite == null)
			return;
		envelopeSprite.clearEntityModifiers();
		// The reverse fade, from full opacity down to 0.2 over 0.6 seconds.
		envelopeSprite.registerEntityModifier(new AlphaModifier(0.6f, 1, 0.2f));
	}

	public void disableHouseDirect()
	{
		if(envelopeSprite == null)
			return;
		envelopeSprite.setAlpha(0.2f);
	}

	/**
	 * Opening is checked before closing and resets opens to 0, so each event fires only once. With
	 * opens 600 and closes 660, the house is disabled until 600, enabled at 600, and closed for
	 * good at 661 because of the strict greater-than. With closes 300 and opens 600, it starts
	 * enabled, closes at 301 and reopens at 600.
	 */
	public void updateTime(int secs) {
		if (opens != 0 && secs >= opens && this.enabled == false) {
			this.enabled = true;
			enableHouse();
			opens = 0;
			// Alpha 0 hides the spent badge and its label while keeping them attached.
			mOpensSprite.setAlpha(0);
			opensText.setAlpha(0);
		}
		if (closes != 0 && secs > closes && this.enabled == true) {
			this.enabled = false;
			closes = 0;
			
			// An opens of 0 means no reopening is left, so undelivered mail counts as failed.
			if(opens == 0)
			{
				if(this.hasMail)
				{
					// After a 2-second delay the envelope shrinks to nothing with a back-in ease,
					// and the listener gets the house center in camera coordinates.
					envelopeSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2), new ScaleModifier(0.4f, 1, 0, EaseBackIn.getInstance())));					
					mListenerUpdateMail.showFailedHouse((int)(x+width/2),(int) (y+height/2));
				}
			}
			else
			{
				// A later reopening is still pending, so the envelope only dims and the close
				// badge is hidden.
				disableHouse();
				mClosesSprite.setAlpha(0);
				closesText.setAlpha(0);
			}
			
			
		}
	}

	/**
	 * Splits minutes into hours and minutes, each padded to two digits: 545 gives "09.05" and 1230
	 * gives "20.30".
	 */
	public String generateHourText(int minutes) {
		String ora, minutul;
		if (minutes / 60 <= 9)
			ora = "0" + minutes / 60;
		else
			ora = "" + minutes / 60;
		if (minutes % 60 <= 9)
			minutul = "0" + minutes % 60;
		else
			minutul = "" + minutes % 60;
		return ora + "." + minutul;
	}
}
