/*
 * Creates one loader per process on first use, the ContactsContract-based one on API level 5 and
 * up and the older Contacts provider otherwise, and exposes contact listing and photo loading
 * through static methods.
 */
package com.dorrorel.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.List;

public abstract class ContactPhotoLoader
{
	public ContactPhotoLoader()
	{
	}

	abstract Bitmap loadPhoto(Context context, long l);

	abstract List loadContacts(Context context, boolean filterInvalidRoster);

	/**
	 * Returns null when no photo decodes; otherwise scales to width by height with filtering and
	 * recycles the unscaled bitmap before returning the scaled one.
	 */
	public static Bitmap getScaledPhoto(Context context, long id, int width, int height)
	{
		Bitmap photo = getInstance().loadPhoto(context, id);
		if (photo == null)
		{
			return null;
		}
		else
		{
			Bitmap scaledPhoto = Bitmap.createScaledBitmap(photo, width, height, true);
			photo.recycle();
			return scaledPhoto;
		}
	}

	private static ContactPhotoLoader getInstance()
	{
		if (instance == null)
			if (Build.VERSION.SDK_INT >= 5)
				instance = new ContactPhotoLoaderNew();
			else
				instance = new ContactPhotoLoaderLegacy();
		return instance;
	}

	public static List getContacts(Context context, boolean filterInvalidRoster)
	{
		return getInstance().loadContacts(context, filterInvalidRoster);
	}

	private static ContactPhotoLoader	instance;
}
