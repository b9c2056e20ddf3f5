/*
 * Draws 27 labels, "#" then A–Z, in equal vertical slots and maps a touch's Y to a slot. chosen
 * holds the highlighted slot, or -1 for none. Both onDraw and onTouchEvent use it, so every change
 * is followed by invalidate.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index bar beside a contact list. Touching it reports the letter under the finger to the
 * LetterChangedListener; lifting the finger reports null.
 */
public class LetterListView extends View
{
	static final String[]			LETTERS	= { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private LetterChangedListener	listener;
	private int						chosen	= -1;
	private Paint					paint	= new Paint();

	public LetterListView(Context context)
	{
		super(context);
	}

	public LetterListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(LetterChangedListener listener)
	{
		this.listener = listener;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: 540 px gives 20 px slots, and 550 px also gives 20 px slots, leaving
		// 10 px unused at the bottom.
		int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++)
		{
			paint.setColor(i == chosen ? Color.WHITE : Color.GRAY);
			paint.setAntiAlias(true);
			paint.setTextSize(singleHeight * 0.8f);
			// Centers each label: width 40 and text width 12 give x = 20 - 6 = 14.
			float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
			// reset also clears anti-aliasing and size, which is why the loop sets them again on
			// each pass.
			paint.reset();
		}
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		// On a 540 px view, y = 110 gives 110 / 540 * 27 = 5.5, cut to 5, the letter "E".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The listener fires only when the slot changes. Touches outside the bar give
				// indexes outside 0–26 and are ignored, but the event is still consumed.
				if (index != chosen && index >= 0 && index < LETTERS.length)
				{
					chosen = index;
					if (listener != null)
						listener.onLetterChanged(LETTERS[index]);
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				chosen = -1;
				if (listener != null)
					listener.onLetterChanged(null);
				invalidate();
				return true;
		}
		return true;
	}
}
