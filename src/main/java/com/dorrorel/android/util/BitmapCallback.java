/*
 * One-method callback that hands a loaded avatar bitmap to its receiver.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;

interface BitmapCallback {

	public abstract void onBitmapLoaded(Bitmap bitmap);

}
