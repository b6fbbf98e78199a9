/*
 * Text that keeps a clock as separate hour and minute floats and renders it as "HH : MM".
 * addMinutes and addHours carry whole hours out of the minute total but leave the displayed text
 * unchanged. Only the setTime overloads call setText.
 */
package com.valvoto.MySprites;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextHUDTime extends Text {

	public float minutes, hours;

	public TextHUDTime(float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pTextOptions,
				pVertexBufferObjectManager);
	}

	public void addMinutes(float minutes) {

		this.minutes += minutes;

		// For example, 50 minutes plus 75 gives 125, which adds 2 hours and leaves 5 minutes.
		hours += (int) (this.minutes / 60);
		this.minutes %= 60;

	}

	public void addHours(float hours) {

		addMinutes(hours * 60);

	}

	public void setTime(int hours, int minutes) {

		this.minutes = minutes;
		this.hours = hours;

		this.setText(getTime());

	}

	public void setTime(int minutes) {

		this.minutes = minutes;

		// Splits a minute total, for example 135 into 2 hours and 15 minutes.
		hours = (int) (this.minutes / 60);
		this.minutes %= 60;

		this.setText(getTime());

	}

	public int getMinutes() {

		// Whole-minute total, truncated. For example, 2 hours and 5.5 minutes give 125.
		return (int) (minutes + hours * 60);

	}

	public String getTime() {

		// Each part is padded to two digits separately and truncated to an int. Hours are not
		// wrapped at 24.
		if (hours < 10)
			if (minutes < 10)
				return ("0" + (int) hours + " : " + "0" + (int) minutes);
			else
				return ("0" + (int) hours + " : " + (int) minutes);
		if (minutes < 10)
			return ((int) hours + " : " + "0" + (int) minutes);
		else
			return ((int) hours + " : " + (int) minutes);

	}

}
