/*
 * Stores each owner account's contacts and contact groups in SQLite and loads contact avatars from
 * per-owner app directories. Every database method opens a fresh helper, works, and closes the
 * database in finally. The synchronized methods serialize on the class, so no two of them share a
 * connection. Groups are linked to contacts by name, not by id, so renaming or deleting a group
 * also rewrites the contacts' grp column. The load methods build ContactEntry objects and, for
 * contacts.props, add them to GlobalData's contactMap and contactList.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The account's contacts and contact groups (contact.db, tables contact and grp, rows keyed by the
 * owner account) and the contact avatars (&lt;number&gt;.jpg in the app directory named after the
 * owner; "self.jpg" is the own one).
 */
public class AvatarLoader
{
	/**
	 * Schema version 1. Both tables carry user, so rows of several owner accounts live side by
	 * side.
	 */
	static class ContactDbHelper extends SQLiteOpenHelper
	{
		ContactDbHelper(Context context)
		{
			super(context, "contact.db", null, 1);
		}

		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE contact (_id INTEGER PRIMARY KEY, user VARCHAR(30), number VARCHAR(30), comment VARCHAR(60), grp VARCHAR(60))");
			db.execSQL("CREATE TABLE grp (_id INTEGER PRIMARY KEY, user VARCHAR(30), name VARCHAR(60))");
		}

		/**
		 * Any version change drops both tables and recreates them, losing every stored contact and
		 * group.
		 */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS contact");
			db.execSQL("DROP TABLE IF EXISTS grp");
			onCreate(db);
		}
	}

	private static SQLiteDatabase open(Context context)
	{
		// The caller must close the returned database, as every method here does in finally.
		return new ContactDbHelper(context.getApplicationContext()).getWritableDatabase();
	}

	/** Adds the contact (and its group when new); returns the new row id, -1 on failure. */
	public static synchronized long addContact(Context context, CallRecord record)
	{
		SQLiteDatabase db = open(context);
		try
		{
			// A group name seen for the first time gets its grp row before the contact is
			// inserted, so loadGroups lists it. A null group adds no row.
			if (record.getGroup() != null && getGroupId(db, record.getOwnerId(), record.getGroup()) < 0)
				insertGroup(db, record.getOwnerId(), record.getGroup());
			ContentValues values = new ContentValues();
			values.put("user", record.getOwnerId());
			values.put("number", record.getNumber());
			values.put("comment", record.getComment());
			values.put("grp", record.getGroup());
			return db.insert("contact", null, values);
		}
		finally
		{
			db.close();
		}
	}

	/** Sets comment and group of the contact with the given id; ungrouped stores no group. */
	public static synchronized boolean updateContact(Context context, long id, String comment, String group, boolean ungrouped)
	{
		SQLiteDatabase db = open(context);
		try
		{
			ContentValues values = new ContentValues();
			values.put("comment", comment);
			// With ungrouped set, the column becomes NULL whatever group holds, the same null name
			// that loadGroups gives the default group.
			values.put("grp", ungrouped ? null : group);
			return db.update("contact", values, "_id=?", new String[] { String.valueOf(id) }) > 0;
		}
		finally
		{
			db.close();
		}
	}

	public static synchronized boolean deleteContact(Context context, long id)
	{
		SQLiteDatabase db = open(context);
		try
		{
			return db.delete("contact", "_id=?", new String[] { String.valueOf(id) }) > 0;
		}
		finally
		{
			db.close();
		}
	}

	public static synchronized boolean isContact(Context context, String owner, String number)
	{
		SQLiteDatabase db = open(context);
		try
		{
			// Only existence is asked, so just _id is read; several rows for the same number still
			// give one true.
			Cursor c = db.query("contact", new String[] { "_id" }, "user=? AND number=?", new String[] { owner, number }, null, null, null);
			boolean found = c.moveToFirst();
			c.close();
			return found;
		}
		finally
		{
			db.close();
		}
	}

	/** The id of the owner's group of that name, -1 when there is none. */
	public static synchronized long getGroupId(Context context, String owner, String group)
	{
		SQLiteDatabase db = open(context);
		try
		{
			return getGroupId(db, owner, group);
		}
		finally
		{
			db.close();
		}
	}

	/**
	 * Works on the caller's open database, so addContact and saveGroup check and write on one
	 * connection; it leaves the database open.
	 */
	private static long getGroupId(SQLiteDatabase db, String owner, String group)
	{
		long id = -1L;
		Cursor c = db.query("grp", new String[] { "_id" }, "user=? AND name=?", new String[] { owner, group }, null, null, null);
		if (c.moveToFirst())
			id = c.getLong(0);
		c.close();
		return id;
	}

	private static long insertGroup(SQLiteDatabase db, String owner, String name)
	{
		ContentValues values = new ContentValues();
		values.put("user", owner);
		values.put("name", name);
		return db.insert("grp", null, values);
	}

	/**
	 * Adds the group newName (oldName null) or renames oldName to newName, together with its
	 * contacts. False when newName already exists or nothing was written.
	 */
	public static synchronized boolean saveGroup(Context context, String owner, String oldName, String newName)
	{
		SQLiteDatabase db = open(context);
		try
		{
			// Checked first in both cases, so adding an existing name, or renaming a group to its
			// own name, returns false without writing.
			if (getGroupId(db, owner, newName) >= 0)
				return false;
			if (oldName == null)
				return insertGroup(db, owner, newName) > 0;
			ContentValues values = new ContentValues();
			values.put("name", newName);
			// Contacts move only when a grp row was renamed, so renaming a group that has no row
			// leaves its contacts untouched.
			boolean ok = db.update("grp", values, "user=? AND name=?", new String[] { owner, oldName }) > 0;
			if (ok)
			{
				values = new ContentValues();
				values.put("grp", newName);
				db.update("contact", values, "user=? AND grp=?", new String[] { owner, oldName });
			}
			return ok;
		}
		finally
		{
			db.close();
		}
	}

	/** Removes the group; its contacts are deleted too (withContacts) or become ungrouped. */
	public static synchronized boolean deleteGroup(Context context, String owner, String group, boolean withContacts)
	{
		SQLiteDatabase db = open(context);
		try
		{
			// Contacts are deleted or ungrouped even when no grp row matched; the result reports
			// only whether the grp row was removed.
			boolean ok = db.delete("grp", "user=? AND name=?", new String[] { owner, group }) > 0;
			if (withContacts)
				db.delete("contact", "user=? AND grp=?", new String[] { owner, group });
			else
			{
				ContentValues values = new ContentValues();
				values.putNull("grp");
				db.update("contact", values, "user=? AND grp=?", new String[] { owner, group });
			}
			return ok;
		}
		finally
		{
			db.close();
		}
	}

	/** The default group (id 0) followed by the owner's groups. */
	public static synchronized List<ContactGroup> loadGroups(Context context, String owner)
	{
		List<ContactGroup> groups = new ArrayList<ContactGroup>();
		// The default group comes first, with id 0 and a null name, before any database read, so
		// the list is never empty. The owner's groups follow, sorted by name.
		groups.add(new ContactGroup(0L, owner, null));
		SQLiteDatabase db = open(context);
		try
		{
			Cursor c = db.query("grp", new String[] { "_id", "name" }, "user=?", new String[] { owner }, null, null, "name");
			while (c.moveToNext())
				groups.add(new ContactGroup(c.getLong(0), owner, c.getString(1)));
			c.close();
		}
		finally
		{
			db.close();
		}
		return groups;
	}

	private static List<ContactEntry> loadContacts(Context context, String owner, String orderBy)
	{
		List<ContactEntry> list = new ArrayList<ContactEntry>();
		SQLiteDatabase db = open(context);
		try
		{
			Cursor c = db.query("contact", new String[] { "_id", "number", "comment", "grp" }, "user=?", new String[] { owner }, null, null, orderBy);
			while (c.moveToNext())
			{
				CallRecord record = new CallRecord(owner, c.getString(1), c.getString(2), c.getString(3));
				// Nickname and photo are not filled here, so the sort key comes from the comment
				// or, when there is none, the number.
				record.setSortKey(sortKey(record.getName()));
				list.add(new ContactEntry(c.getLong(0), record));
			}
			c.close();
		}
		finally
		{
			db.close();
		}
		return list;
	}

	/** All contacts of the owner, by sort key (the letter index of the list) and name. */
	public static synchronized List<ContactEntry> loadOfficeContacts(Context context, String owner)
	{
		// The in-memory sort below replaces this SQL order by comment.
		List<ContactEntry> list = loadContacts(context, owner, "comment");
		Collections.sort(list, new Comparator<ContactEntry>()
		{
			public int compare(ContactEntry a, ContactEntry b)
			{
				// Sorts by key first, so "#" (character 35) comes before "A" (65). Within one key,
				// names compare ignoring case, e.g. "anna" before "Anton".
				int r = a.getInfo().getSortKey().compareTo(b.getInfo().getSortKey());
				return r != 0 ? r : a.getInfo().getName().compareToIgnoreCase(b.getInfo().getName());
			}
		});
		return list;
	}

	/** All contacts of the owner, the last added first. */
	public static synchronized List<ContactEntry> loadLastContacts(Context context, String owner)
	{
		return loadContacts(context, owner, "_id DESC");
	}

	/** The letter of LetterListView a name is listed under: its first letter, "#" for others. */
	static String sortKey(String name)
	{
		// Only ASCII letters get their own key. E.g. "alice" gives "A"; "张三", "123" and a null or
		// empty name give "#".
		char c = name == null || name.length() == 0 ? '#' : Character.toUpperCase(name.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	/** The avatar &lt;number&gt;.jpg of the owner's directory, null when there is none. */
	public static Bitmap loadAvatar(Context context, String owner, String number)
	{
		if (owner == null || number == null)
			return null;
		// getDir creates the owner's directory when it is missing, so a lookup can leave an empty
		// directory behind.
		File file = new File(context.getDir(owner, 0), number + ".jpg");
		if (!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * A contact entry for the number with its avatar loaded. Without a record, the record of the
	 * contact already in GlobalData.contactMap is used (null when there is none).
	 */
	public static ContactEntry load(Context context, CallRecord record, String number)
	{
		// A passed-in record gets id 0; only a record taken from contactMap keeps its stored id.
		long id = 0L;
		if (record == null)
		{
			ContactEntry old = (ContactEntry) GlobalData.getInstance().contactMap.get(number);
			if (old == null)
				return null;
			record = old.getInfo();
			id = old.getId();
		}
		// Sets the photo and sort key on the record object itself, so a record taken from
		// contactMap is changed in place.
		record.setPhoto(loadAvatar(context, record.getOwnerId(), number));
		record.setSortKey(sortKey(record.getName()));
		return new ContactEntry(id, record);
	}

	/** Adds a contact of contacts.props (owner "0") to GlobalData.contactMap and contactList. */
	public static void load(GlobalData app, CallRecord record)
	{
		ContactEntry entry = load(app, record, record.getNumber());
		// The map keeps one entry per number, but the list gains an entry on every call, so
		// loading the same number twice leaves two entries in contactList.
		app.contactMap.put(record.getNumber(), entry);
		app.contactList.add(entry);
	}
}
