/*
 * Holds one chat message: sender, recipient, a MessageType, the content, a Date and an int status.
 * It is built either from typed values or from strings. In the string form the type name goes
 * through MessageType.valueOf and the date is parsed with a DateFormat, by default
 * MessageRecord.compactFormat. The format methods render the date with MessageRecord's shared
 * formats. toString checks isValid first, so a message with a missing field prints "invalid".
 */
package com.dorrorel.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class InstantMessage {

	private String from, to, content;
	private MessageType type;

	private Date date;
	private int status;

	public InstantMessage(String from, String to, MessageType type, String content,
			Date date) {
		this.from = from;
		this.to = to;
		this.type = type;
		this.content = content;
		this.date = date;
		// Messages built from a Date start with status 1. The string constructors leave status 0
		// until setStatus is called.
		this.status = 1;
	}

	public InstantMessage(String from, String to, String type, String value,
			String date) {
		// Uses compactFormat, so strings made by formatCompactDateTime can be read back through
		// this constructor.
		this(from, to, type, value, date, MessageRecord.compactFormat);
	}

	public InstantMessage(String from, String to, String type, String content,
			String date, DateFormat format) {
		this.from = from;
		this.to = to;
		// valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
		// null.
		this.type = MessageType.valueOf(type);
		this.content = content;
		try {
			// If parsing fails, date stays null. isValid then returns false, and the format
			// methods throw.
			this.date = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public String getFrom() {
		return from;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTo() {
		return to;
	}

	public MessageType getType() {
		return type;
	}

	public String getTypeName() {
		return type.toString();
	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return this.status;
	}

	public Date getDate() {
		return date;
	}

	public String formatTime() {
		return MessageRecord.timeFormat.format(date);
	}

	public String formatDate() {
		return MessageRecord.dateFormat.format(date);
	}

	public String formatDateTime() {
		return MessageRecord.dateTimeFormat.format(date);
	}

	public String formatCompactDateTime() {
		return MessageRecord.compactFormat.format(date);
	}

	/**
	 * Content may be empty. from and to must be non-empty.
	 */
	public boolean isValid() {
		// A null type cannot come from the string constructors, since valueOf throws first; only
		// the Date constructor can leave it null.
		return !(from == null || from.length() == 0 || to == null
				|| to.length() == 0 || type == null || content == null || date == null);
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Checking first keeps formatDateTime from running on a null date.
		if (isValid()) {
			builder.append("From: ").append(from);
			builder.append("\nTo: ").append(to);
			builder.append("\nType: ").append(getTypeName());
			builder.append("\nContent: ").append(content);
			builder.append("\nDate: ").append(formatDateTime());
		} else {
			builder.append("invalid");
		}
		return builder.toString();
	}

}
