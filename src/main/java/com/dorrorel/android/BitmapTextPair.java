/*
 * Holder that pairs a bitmap with a text. Both values are set only in the constructor and are read
 * through the getters.
 */
package com.dorrorel.android;

import android.graphics.Bitmap;

class BitmapTextPair {

	private Bitmap	bitmap;
	private String	text;

	public BitmapTextPair(Bitmap b, String t) {
		bitmap = b;
		text = t;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getText() {
		return text;
	}
}
