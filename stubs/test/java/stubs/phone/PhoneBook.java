// Stand-in for Android's contacts provider (com.android.contacts: contacts, data/phones) and call log provider
// (call_log: calls), which the host lacks: their rows in an in-memory SQLite database, with change notification.
package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class PhoneBook extends ContentProvider {

	SQLiteDatabase db;

	/** Installs both providers (call once per test, before the app reads them). */
	public static void install() {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(PhoneBook.class, CallLog.AUTHORITY);
	}

	/** Adds a phone contact with its numbers, as the phone's contacts app would. */
	public static void addContact(android.content.Context context, String name, String... numbers) {
		ContentValues contact = new ContentValues();
		contact.put("display_name", name);
		long id = ContentUris.parseId(context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
		for (String number : numbers) {
			ContentValues phone = new ContentValues();
			phone.put("contact_id", id);
			phone.put("data1", number);
			context.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		}
	}

	/** Adds a call to the phone's call log, as the phone app would. */
	public static void addCall(android.content.Context context, String number, int type, long date, long duration) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.TYPE, type);
		call.put(CallLog.Calls.DATE, date);
		call.put(CallLog.Calls.DURATION, duration);
		context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
		// A phone row here holds only contact_id and the number (data1), while Android's
		// data/phones rows also carry the contact's columns such as display_name, so a query here
		// cannot return them.
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER,"
				+ " duration INTEGER, new INTEGER)");
		return true;
	}

	/** The table of a URI: contacts, data/phones or calls; null for others (e.g. a contact's photo). */
	static String table(Uri uri) {
		String path = uri.getPath();
		if ("/contacts".equals(path)) {
			return "contacts";
		} else if ("/data/phones".equals(path)) {
			return "phones";
		} else if ("/calls".equals(path)) {
			return "calls";
		}
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String table = table(uri);
		return table == null ? null : db.query(table, projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = db.delete(table(uri), selection, args);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = db.update(table(uri), values, selection, args);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		// This is null for every URI, while Android's contacts and call log providers return a
		// MIME type for each URI they serve.
		return null;
	}
}
