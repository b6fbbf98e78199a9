/*
 * Builds a road sprite stretched and rotated between two city sprites. It shows its duration as a
 * label, a stop icon while closed, and optional green opening and red closing time badges. The
 * constructor picks the starting open state from the opens and closes minute values, then
 * initialiseRoad lays out the geometry and the children. As a ListenerClock, updateTime opens or
 * closes the road when the clock passes those times. The fades then report the road's cost
 * (duration, or 0) through the ListenerRoad, which must be set before any fade finishes or
 * disableRoadDirect is called.
 */
package com.valvoto.MySprites;

import com.valvoto.Utility.ListenerClock;
import com.valvoto.Utility.ListenerRoad;
import com.valvoto.Utility.MyConstants;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class SpriteRoad extends Sprite implements ListenerClock {

	/**
	 * Straight-line distance between the two cities' positions, set in initialiseRoad.
	 */
	public float distanceInPixels;

	public int duration;

	/**
	 * City numbers kept in constructor order, even when initialiseRoad swaps the cities for
	 * drawing.
	 */
	public int from;
	public int to;

	public boolean enabled = true;

	public Text centerText;

	/**
	 * Times in minutes, where 0 means no such event. updateTime resets each one to 0 after it
	 * fires, so each fires at most once.
	 */
	private int opens, closes;
	public Sprite mOpensSprite, mClosesSprite;
	public Text opensText, closesText;

	private Sprite roadStop;

	private Font mFont;

	private ListenerRoad mListenerRoad;

	public SpriteRoad(SpriteCity oras1, SpriteCity oras2, int roadWidth,
			ITextureRegion pTextureRegion,
			ArrayList<ITextureRegion> mTextureList, int duration, int opens,
			int closes, int offset, Font mFont,
			VertexBufferObjectManager pSpriteVertexBufferObject, String quality) {
		super(0, 0, 0, 0, pTextureRegion, pSpriteVertexBufferObject);

		from = oras1.nr;
		to = oras2.nr;
		this.duration = duration;

		this.mFont = mFont;

		centerText = new Text(0, 0, mFont, duration + "'",
				pSpriteVertexBufferObject);

		int dimen = 40;
		roadStop = new Sprite(
				0,
				0,
				dimen,
				dimen,
				mTextureList.get(MyConstants.IDS_LIST.indexOf("road_stop"
						+ quality + ".png")),
				pSpriteVertexBufferObject);

		this.opens = opens;
		this.closes = closes;

		// When both are set, the earlier one decides the start. For example, opens 480 and closes
		// 600 means the road starts closed until 08.00.
		if (opens != 0 && closes != 0) {

			if (opens < closes) {
				// first opens, next closes

				enabled = false;
				disableRoad();

			} else {

				// first closes, next opens

				enabled = true;

			}

		} else if (opens != 0) {

			// only opens

			enabled = false;
			disableRoad();

		} else if (closes != 0) {

			// only closes

			enabled = true;

		}

		if (opens != 0 || closes != 0) {

			if (opens != 0 && closes != 0) {

				// opens AND closes

				mOpensSprite = new Sprite(
						0,
						0,
						60,
						30,
						mTextureList.get(MyConstants.IDS_LIST.indexOf("green_btn"
								+ quality + ".png")),
						pSpriteVertexBufferObject);
				mClosesSprite = new Sprite(
						0,
						0,
						60,
						30,
						mTextureList.get(MyConstants.IDS_LIST.indexOf("red_btn"
								+ quality + ".png")),
						pSpriteVertexBufferObject);

				// The initial text is replaced at once by the zero-padded form from
				// generateHourText; seven characters fit "HH.MM".
				opensText = new Text(7, -2, mFont, (opens / 60) + "."
						+ (opens % 60), 7, pSpriteVertexBufferObject);

				closesText = new Text(7, -2, mFont, (closes / 60) + "."
						+ (closes % 60), 7, pSpriteVertexBufferObject);

				opensText.setText(generateHourText(opens));
				closesText.setText(generateHourText(closes));

			} else if (opens != 0) {

				// only opens

				mOpensSprite = new Sprite(
						0,
						0,
						60,
						30,
						mTextureList.get(MyConstants.IDS_LIST.indexOf("green_btn"
								+ quality + ".png")),
						pSpriteVertexBufferObject);

				opensText = new Text(7, -2, mFont, (opens / 60) + "."
						+ (opens % 60), 7, pSpriteVertexBufferObject);

				opensText.setText(generateHourText(opens));

			} else {

				// only closes
				mClosesSprite = new Sprite(
						0,
						0,
						60,
						30,
						mTextureList.get(MyConstants.IDS_LIST.indexOf("red_btn"
								+ quality + ".png")),
						pSpriteVertexBufferObject);

				closesText = new Text(7, -2, mFont, (closes / 60) + "."
						+ (closes % 60), 7, pSpriteVertexBufferObject);

				closesText.setText(generateHourText(closes));

			}

		}

		initialiseRoad(oras1, oras2, roadWidth, offset);

	}

	public void setListenerRoad(ListenerRoad mListenerRoad) {
		this.mListenerRoad = mListenerRoad;
	}

	private void initialiseRoad(SpriteCity oras1, SpriteCity oras2,
			int roadWidth, int offset) {

		// The cities are ordered left to right, so the road starts at the left city and its angle
		// stays between -90 and 90 degrees.
		if (oras2.x < oras1.x) {

			SpriteCity orasTemp = oras1;
			oras1 = oras2;
			oras2 = orasTemp;

		}

		// c1 is the horizontal leg |dx| and c is the hypotenuse, so acos(c1/c) is the slope. For
		// example, dx 300 and dy 400 give c 500 and cos 0.6, about 53.13 degrees.
		double c1 = Math.sqrt(Math.pow(oras2.x - oras1.x, 2));

		double c = Math.sqrt(Math.pow(oras2.x - oras1.x, 2)
				+ Math.pow(oras2.y - oras1.y, 2));

		distanceInPixels = (float) c;

		// angle of the road against the horizontal, in degrees
		double cosinus = c1 / c;

		double unghi = Math.acos(cosinus);

		unghi *= 180;
		unghi /= Math.PI;

		// When the right city has the smaller y, the angle is negated so the road tilts toward it.
		if (oras2.y < oras1.y) {

			unghi *= -1;

		}

		// The road starts at the left city's centre, moved by half the road width so the strip is
		// centred there.
		this.setPosition(oras1.x + (oras1.width) / 2f, (oras1.y + (oras1.height)
				/ 2f - (roadWidth) / 2));
		this.setWidth((float) c);
		this.setHeight(roadWidth);

		int leftXPos, rightXPos;

		// offset is a percentage along the road where the labels sit, and the earlier event's
		// badge goes on the left. For example, with c 500 and offset 50, the left badge is at
		// 250-90+20=180 and the right at 250+30-20=260.
		if (opens < closes) {

			leftXPos = (int) (c * offset / 100f - 90); // first opens
			rightXPos = (int) (c * offset / 100f + 30); // then closes

			leftXPos += 20;
			rightXPos -= 20;

		} else {

			rightXPos = (int) (c * offset / 100f - 90); // first closes
			leftXPos = (int) (c * offset / 100f + 30); // then opens

			rightXPos += 20;
			leftXPos -= 20;

		}

		// The duration label is centred on the offset point, 30 units off the strip.
		centerText.setPosition((float) (c * offset / 100f - centerText
				.getWidth() / 2), -30);
		// The stop icon sits near the road's midpoint whatever the offset, and starts visible only
		// if the road starts closed.
		roadStop.setPosition((float) (c / 2 - 15), 5);
		roadStop.setVisible(!enabled);
		this.attachChild(roadStop);

		centerText.setScale(1.1f);

		this.attachChild(centerText);

		if (opens != 0 || closes != 0) {

			if (opens != 0 && closes != 0) {

				mOpensSprite.setPosition(leftXPos, roadWidth + 5);
				mClosesSprite.setPosition(rightXPos, roadWidth + 5);

			} else if (opens != 0) {

				// A single badge is centred on the offset point instead of using the left and
				// right slots.
				mOpensSprite.setPosition((float) (c * offset / 100f - mOpensSprite
						.getWidth() / 2), roadWidth + 5);

			} else {

				mClosesSprite.setPosition((float) (c * offset / 100f - mClosesSprite
						.getWidth() / 2), roadWidth + 5);

			}

		}

		if (mOpensSprite != null) {

			mOpensSprite.attachChild(opensText);

			this.attachChild(mOpensSprite);

			mOpensSprite.setZIndex(2);

			opensText.setScale(0.9f);

			opensText.setPosition(mOpensSprite.getWidth() / 2
					- opensText.getWidth() / 2, mOpensSprite.getHeight() / 2
					- opensText.getHeight() / 2);

		}

		if (mClosesSprite != null) {

			mClosesSprite.attachChild(closesText);

			this.attachChild(mClosesSprite);

			mClosesSprite.setZIndex(2);

			closesText.setScale(0.9f);

			closesText.setPosition(mClosesSprite.getWidth() / 2
					- closesText.getWidth() / 2, mClosesSprite.getHeight() / 2
					- closesText.getHeight() / 2);

		}

		// The rotation pivots at the left end's vertical centre, which sits on the left city's
		// centre, so the road swings from that city toward the other.
		this.setRotationCenter(0, roadWidth / 2);
		this.setRotation((float) unghi);

	}

	public void setTimes() {

	}

	/**
	 * The stop icon shows at once. The road then fades from full to 0.2 alpha over one second, and
	 * only then reports cost 0 to the listener.
	 */
	public void disableRoad() {

		roadStop.setVisible(true);

		this.registerEntityModifier(new AlphaModifier(1, 1, 0.2f,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mListenerRoad.updateMatriceDrumuri(SpriteRoad.this, 0);
					}

				}));

	}

	/**
	 * Reaches the same end state with no animation and reports immediately.
	 */
	public void disableRoadDirect() {

		roadStop.setVisible(true);

		this.setAlpha(0.2f);

		mListenerRoad.updateMatriceDrumuri(SpriteRoad.this, 0);

	}

	/**
	 * Reverse fade that reports the road's duration as its cost when it finishes.
	 */
	public void enableRoad() {

		roadStop.setVisible(false);

		registerEntityModifier(new AlphaModifier(1, 0.2f, 1,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						mListenerRoad.updateMatriceDrumuri(SpriteRoad.this,
								duration);
					}

				}));

	}

	/**
	 * secs is compared directly with the minute values. Opening fires at or after its time,
	 * closing only strictly after. Both can fire in one call: with opens 480, closes 600 and secs
	 * 700 on a closed road, the road is enabled and then disabled.
	 */
	@Override
	public void updateTime(int secs) {

		// opens

		if (opens != 0 && secs >= opens && !enabled) {

			enabled = true;
			opens = 0;

			mOpensSprite.setAlpha(0);
			opensText.setAlpha(0);

			enableRoad();

		}

		if (closes != 0 && secs > closes && enabled) {

			enabled = false;
			closes = 0;

			mClosesSprite.setAlpha(0);
			closesText.setAlpha(0);

			disableRoad();

		}

	}

	/**
	 * Zero-pads hours and minutes separately. For example, 545 gives 9 hours and 5 minutes, so
	 * "09.05".
	 */
	public String generateHourText(int minutes) {

		String ora = "";

		if (minutes / 60 <= 9) {

			ora = "0" + minutes / 60;

		} else {

			ora = "" + minutes / 60;

		}

		String minutul = "";

		if (minutes % 60 <= 9) {

			minutul = "0" + minutes % 60;

		} else {

			minutul = "" + minutes % 60;

		}

		return ora + "." + minutul;

	}

}
