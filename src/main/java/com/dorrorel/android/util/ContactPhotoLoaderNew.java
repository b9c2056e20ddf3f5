/*
 * Lists phone contacts and loads contact photos through ContactsContract. Each contact row
 * triggers a query for its phone rows; each accepted number becomes a PhoneContactEntry with the
 * contact's display name and id, and a set of raw numbers already seen keeps a number under only
 * its first contact.
 */
package com.dorrorel.android.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ContactPhotoLoaderNew extends ContactPhotoLoader
{

	ContactPhotoLoaderNew()
	{
	}

	/**
	 * Negative ids return null; exceptions from the photo stream are swallowed and leave photo
	 * null unless decoding already finished.
	 */
	Bitmap loadPhoto(Context context, long id)
	{
		if (id < 0L)
		{
			return null;
		}
		else
		{
			ContentResolver cr = context.getContentResolver();
			Uri contactUri = ContentUris.withAppendedId(android.provider.ContactsContract.Contacts.CONTENT_URI, id);
			Bitmap photo = null;
			try
			{
				InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(cr, contactUri);
				photo = BitmapFactory.decodeStream(in);
				in.close();
			}
			catch (Exception e)
			{
			}
			return photo;
		}
	}

	List loadContacts(Context context, boolean filterInvalidRoster)
	{
		List result = (List) new ArrayList<PhoneContactEntry>();
		Set<String> numbers = new HashSet<String>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor == null)
			return result;

		while (cursor.moveToNext())
		{
			String contactName = cursor.getString(cursor.getColumnIndex("display_name"));
			long contactId = cursor.getLong(cursor.getColumnIndex("_id"));
			// Restricts phone rows to the current contact by contact_id; the data1 column read
			// below holds the number.
			Cursor phones = resolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id='" + contactId + "'", null, null);
			if (phones != null && !phones.isClosed())
			{
				while (phones.moveToNext())
				{
					String number = phones.getString(phones.getColumnIndex("data1"));
					// An invalid number is skipped before numbers.add runs, so the set holds only
					// listed numbers. Duplicates are compared as raw strings, so "555-1234" and
					// "5551234" both pass even if normalization makes them equal.
					if ((!filterInvalidRoster || StringUtils.isValidNumber(number)) && numbers.add(number))
					{
						PhoneContactEntry entry = new PhoneContactEntry(contactName, StringUtils.normalizeNumber(number), contactId);
						result.add(entry);
					}
				}

				phones.close();
			}
		}

		cursor.close();
		return result;
	}
}
