/*
 * Puts a loaded avatar into the icon of the chat row it was made for, and shows the default phone
 * image when the bitmap is null.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;

import com.dorrorel.android.R;

class ImageLoadCallback implements BitmapCallback {
	final ConferenceAdapter adapter;
	private final ConferenceViewHolder holder;
	
	ImageLoadCallback(ConferenceAdapter adapter, ConferenceViewHolder vh) {
		this.adapter = adapter;
		holder = vh;
	}
	
	public void onBitmapLoaded(Bitmap bitmap) {
		if (bitmap == null) {
			holder.icon.setImageResource(R.drawable.newdefault_phone);
		} else {
			holder.icon.setImageBitmap(bitmap);
		}
	}
}
