/*
 * Holds the address text and map bitmap for one location; getView reads it from mapCache through a
 * SoftReference.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;

class LocationResult {
	final MessageAdapter adapter;
	public String address;
	public Bitmap bitmap;

	public LocationResult(MessageAdapter adapter, String address, Bitmap bitmap) {
		this.adapter = adapter;
		this.address = address;
		this.bitmap = bitmap;
	}
}
