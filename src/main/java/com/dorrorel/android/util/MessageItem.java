/*
 * Holds one ChatMessage reference for a list row; nothing in the class changes it after
 * construction.
 */
package com.dorrorel.android.util;

/**
 * Row of ConferenceAdapter: wraps one chat line.
 */
public class MessageItem {

	private ChatMessage message;

	public MessageItem(ChatMessage message) {
		this.message = message;
	}

	public ChatMessage getMessage() {
		return message;
	}

}
