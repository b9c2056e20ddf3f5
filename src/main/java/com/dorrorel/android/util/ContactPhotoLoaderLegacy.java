/*
 * Reads contacts and photos from the older People and Phones tables. Listing runs one phone query
 * per person, so a person with three numbers yields three entries, and numbers are not
 * de-duplicated across people.
 */
package com.dorrorel.android.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Contacts;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class ContactPhotoLoaderLegacy extends ContactPhotoLoader
{

	ContactPhotoLoaderLegacy()
	{
	}

	/**
	 * Negative ids return null without querying; any exception while opening or decoding the photo
	 * stream is swallowed, so the result stays null unless decoding finished.
	 */
	Bitmap loadPhoto(Context context, long id)
	{
		if (id < 0L)
			return null;
		ContentResolver cr = context.getContentResolver();
		Uri contactUri = ContentUris.withAppendedId(android.provider.Contacts.People.CONTENT_URI, id);
		Bitmap photo = null;
		try
		{
			InputStream in = Contacts.People.openContactPhotoInputStream(cr, contactUri);
			photo = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch (Exception e)
		{
		}
		return photo;
	}

	List loadContacts(Context context, boolean filterInvalidRoster)
	{
		List result = (List) new ArrayList<PhoneContactEntry>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(android.provider.Contacts.People.CONTENT_URI, null, null, null, null);
		if (cursor == null)
			return result;

		for (; cursor.moveToNext();)
		{
			String contactName = cursor.getString(cursor.getColumnIndex("name"));
			long contactId = cursor.getLong(cursor.getColumnIndex("_id"));
			// Selects only this person's phone rows by matching the person column to the contact
			// id.
			Cursor phones = resolver.query(android.provider.Contacts.Phones.CONTENT_URI, null, (new StringBuilder("person='")).append(contactId).append("'").toString(), null, null);
			if (phones != null)
			{
				while (phones.moveToNext())
				{
					String number = phones.getString(phones.getColumnIndex("number"));
					if (filterInvalidRoster && !StringUtils.isValidNumber(number))
						continue;
					// Validity is checked on the raw number, but the entry stores the normalized
					// one along with the person's name and id.
					PhoneContactEntry entry = new PhoneContactEntry(contactName, StringUtils.normalizeNumber(number), contactId);
					result.add(entry);
				}

				phones.close();
			}
		}

		cursor.close();
		return result;
	}
}
