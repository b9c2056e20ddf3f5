/*
 * Holds one chat line's sender number, recipient, text and send time; getTime renders the time
 * with the format shared through MessageRecord, so both show times alike.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * One chat line shown during a conference or audio meeting; it is not stored.
 */
public class ChatMessage {

	private String number, to, text;
	private Date date;

	public ChatMessage(String number, String to, String text, Date date) {
		this.number = number;
		this.to = to;
		this.text = text;
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return MessageRecord.timeFormat.format(date);
	}

}
