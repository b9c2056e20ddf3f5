/*
 * Reads and writes chat messages in the SQLite table "message", one row per message, keyed by the
 * local user and the other party. open() must run first, because every other method uses the
 * database field that open() sets. close() shuts the helper again. The sender column is 0 when the
 * local user sent the message and 1 when the contact did. Several queries limit themselves to
 * text, contact and location types, and others to file, image, video and audio types.
 */
package com.dorrorel.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDao {

	private Context context = null;
	private SQLiteDatabase database = null;
	private MessageDbHelper dbHelper = null;

	public MessageDao(Context c) {
		this.context = c;
	}

	/**
	 * The contact column always stores the other party. For user "a", a message from "a" to "b"
	 * stores contact "b" with sender 0, and a message from "b" to "a" also stores contact "b",
	 * with sender 1. The method returns -1 when user or msg is null, and SQLiteDatabase.insert
	 * also returns -1 when the insert fails.
	 */
	public long insertMessage(final String user, InstantMessage msg) {
		long id = -1;

		if (user != null && msg != null) {
			final boolean fromSelf = user.equals(msg.getFrom());

			ContentValues values = new ContentValues();
			values.put("user", user);
			values.put("contact", fromSelf ? msg.getTo() : msg.getFrom());
			values.put("sender", fromSelf ? 0 : 1);
			values.put("type", msg.getTypeName());
			values.put("content", msg.getContent());
			values.put("date", msg.formatCompactDateTime());
			values.put("status", msg.getStatus());

			id = database.insert("message", "_id", values);
		}

		return id;
	}

	/**
	 * Returns contact -> row count for text, contact and location rows with this status. fromSelf
	 * picks the sender: 0 if true, 1 if false.
	 */
	public Map countContacts(final String user, int status, boolean fromSelf) {
		Map map = new HashMap();
		// Groups by contact, so each contact gets one count. For example, three matching rows from
		// "b" and one from "c" give {b=3, c=1}. The enum values are written into the SQL by name,
		// for example 'TEXT'.
		Cursor cursor = database.query(true, "message", new String[] {
				"contact", "count(*)" }, "user=? AND sender='"
				+ (fromSelf ? 0 : 1) + "' AND status='" + status
				+ "' AND type IN ('" + MessageType.TEXT + "','"
				+ MessageType.CONTACT + "','" + MessageType.LOCATION + "')",
				new String[] { String.valueOf(user) }, "contact", null, null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				map.put(cursor.getString(0), cursor.getInt(1));
			}
			cursor.close();
		}
		return map;
	}

	/**
	 * A new helper and a writable database are created on each call.
	 */
	public void open() {
		dbHelper = new MessageDbHelper(this.context);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Returns true only if at least one row was removed.
	 */
	public boolean deleteMessage(long messageId) {
		return database
				.delete("message", "_id='" + messageId + "'", null) > 0;
	}

	public boolean updateStatus(long messageId, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return database.update("message", values, "_id='" + messageId + "'",
				null) > 0;
	}

	/**
	 * Changes the content only when the row is a file, image, video or audio message. For any
	 * other type nothing is updated and the method returns false.
	 */
	public boolean updateContent(long messageId, String filename) {
		ContentValues values = new ContentValues();
		values.put("content", filename);
		return database
				.update("message", values, "_id='" + messageId
						+ "' AND type IN ('" + MessageType.FILE + "','"
						+ MessageType.IMAGE + "','" + MessageType.VIDEO + "','"
						+ MessageType.AUDIO + "')", null) > 0;
	}

	/**
	 * Sets status 2 back to 0 on all of this user's media rows.
	 */
	public boolean resetFailedMedia(String user) {
		ContentValues values = new ContentValues();
		values.put("status", 0);
		return database
				.update("message", values, "user=?"
						+ " AND type IN ('" + MessageType.FILE + "','"
						+ MessageType.IMAGE + "','" + MessageType.VIDEO + "','"
						+ MessageType.AUDIO + "')" + " AND status='2'",
						new String[] { String.valueOf(user) }) > 0;
	}

	public boolean deleteConversation(final String user, final String contact) {
		return database.delete("message", "user=? AND contact=?",
				new String[] { String.valueOf(user), String.valueOf(contact) }) > 0;
	}

	/**
	 * Changes the status only of text, contact and location rows in one conversation whose sender
	 * flag matches fromSelf.
	 */
	public boolean updateStatusByContact(final String user,
			final String contact, boolean fromSelf, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return database.update("message", values, "user=? AND contact=? AND sender='"
				+ (fromSelf ? 0 : 1) + "' AND type IN ('" + MessageType.TEXT
				+ "','" + MessageType.CONTACT + "','" + MessageType.LOCATION + "')",
				new String[] { String.valueOf(user), String.valueOf(contact) }) > 0;
	}

	public boolean updateStatusForUser(final String user, boolean fromSelf,
			int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return database.update("message", values, "user=? AND sender='"
				+ (fromSelf ? 0 : 1) + "' AND type IN ('"
				+ MessageType.TEXT + "','" + MessageType.CONTACT + "','"
				+ MessageType.LOCATION + "')",
				new String[] { String.valueOf(user) }) > 0;
	}

	/**
	 * Grouping by contact yields each contact once, in whatever order SQLite returns the groups.
	 */
	public List listContacts(final String user) {
		List records = new ArrayList();
		Cursor cursor = database.query(true, "message", null, "user=?",
				new String[] { String.valueOf(user) }, "contact", null, null,
				null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				records.add(cursor.getString(cursor.getColumnIndex("contact")));
			}
			cursor.close();
		}
		return records;
	}

	public List listMessages(final String user, final String contact) {
		List records = new ArrayList();
		Cursor cursor = database.query(true, "message", null,
				"user=? AND contact=?",
				new String[] { String.valueOf(user), String.valueOf(contact) },
				null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				final int sender = cursor.getInt(cursor
						.getColumnIndex("sender"));

				// Rebuilds from and to using the sender flag. With user "a" and contact "b",
				// sender 0 gives from "a" to "b", and sender 1 gives from "b" to "a".
				final InstantMessage message = new InstantMessage(sender == 0 ? user
						: contact, sender == 0 ? contact : user,
						cursor.getString(cursor.getColumnIndex("type")),
						cursor.getString(cursor.getColumnIndex("content")),
						cursor.getString(cursor.getColumnIndex("date")));
				message.setStatus(cursor.getInt(cursor
						.getColumnIndex("status")));

				records.add(new MessageRecord(cursor.getLong(cursor
						.getColumnIndex("_id")), message));
			}
			cursor.close();
		}
		return records;
	}

	/**
	 * After this call the DAO needs open() again before any further query.
	 */
	public void close() {
		dbHelper.close();
	}

}
