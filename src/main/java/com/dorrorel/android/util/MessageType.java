/*
 * Lists the message kinds whose names are stored in the type column.
 */
package com.dorrorel.android.util;

public enum MessageType {
	TEXT, IMAGE, VIDEO, AUDIO, FILE, CONTACT, LOCATION, INVITE
}
