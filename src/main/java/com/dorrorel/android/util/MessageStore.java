/*
 * Static entry points that each create a MessageDao, open it, make exactly one call, close it and
 * return that call's result. No connection is kept between calls, so each operation pays the cost
 * of opening the database. The fixed arguments passed to the DAO define the meaning of the status
 * values used here: rows the contact sent are counted at status 1 and are set to status 0 per user
 * or per conversation.
 */
package com.dorrorel.android.util;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class MessageStore {

	public static long saveMessage(Context context, String user,
			InstantMessage record) {

		final MessageDao dao = new MessageDao(context);
		dao.open();

		// Returns the new row id, or -1 when user or record is null or the insert fails.
		final long id = dao.insertMessage(user, record);

		dao.close();

		return id;
	}

	public static List loadMessages(Context context, String user, String contact) {

		final MessageDao dao = new MessageDao(context);
		dao.open();

		final List records = dao.listMessages(user, contact);

		dao.close();

		return records;
	}

	public static boolean deleteMessageById(Context context, long id) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.deleteMessage(id);

		dao.close();

		return success;
	}

	public static boolean updateMessageStatus(Context context, long id,
			int status) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.updateStatus(id, status);

		dao.close();

		return success;
	}

	public static boolean updateMessageContent(Context context, long id,
			String filename) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.updateContent(id, filename);

		dao.close();

		return success;
	}

	/**
	 * Sets status 0 on every text, contact and location row that this user's contacts sent.
	 */
	public static boolean updateStatusForUser(Context context, String user) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.updateStatusForUser(user, false, 0);

		dao.close();

		return success;
	}

	/**
	 * Counts, per contact, the text, contact and location rows that contact sent with status 1.
	 */
	public static Map countContacts(Context context, String user) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final Map success = dao.countContacts(user, 1, false);

		dao.close();

		return success;
	}

	public static boolean deleteConversation(Context context, String user,
			String contact) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.deleteConversation(user, contact);

		dao.close();

		return success;
	}

	public static List listContacts(Context context, String user) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final List success = dao.listContacts(user);

		dao.close();

		return success;
	}

	/**
	 * Like updateStatusForUser, but limited to the rows sent by one contact.
	 */
	public static boolean updateStatusByContact(Context context, String user,
			String contact) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.updateStatusByContact(user, contact, false,
				0);

		dao.close();

		return success;
	}

	/**
	 * Moves this user's media rows from status 2 back to 0.
	 */
	public static boolean resetFailedMedia(Context context, String user) {
		final MessageDao dao = new MessageDao(context);

		dao.open();
		final boolean success = dao.resetFailedMedia(user);

		dao.close();

		return success;
	}

}
