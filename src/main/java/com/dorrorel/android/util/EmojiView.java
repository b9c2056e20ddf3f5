/*
 * SmileTextView cell whose only addition is centering its content, so the emoji sits in the middle
 * of its grid cell.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.view.Gravity;

/**
 * One cell of an emoji grid (IconGridAdapter). Its text is the emoji's code, shown as the image;
 * the emoji item listeners insert getText() into the message input.
 */
public class EmojiView extends SmileTextView {

	public EmojiView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

}
