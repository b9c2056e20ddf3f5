/*
 * Pairs a message with its database row id, which MessageDao.listMessages fills in and the delete
 * and update calls take as a key.
 */
package com.dorrorel.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class MessageRecord {

	/**
	 * The pattern gives 17 digits, running from the year down to milliseconds.
	 */
	static final DateFormat compactFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssSSS");
	static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
	static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private long id;
	private InstantMessage message;

	public MessageRecord(long id, InstantMessage message) {
		this.id = id;
		this.message = message;
	}

	public long getId() {
		return id;
	}

	public InstantMessage getMessage() {
		return message;
	}

}
