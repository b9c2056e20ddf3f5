/*
 * Direction of a call; CallLogWriter maps OUT to outgoing and IN to incoming or missed.
 */
package com.dorrorel.android.util;

/**
 * Call-log type of a call of this app: received (IN) or placed (OUT).
 */
public enum CallType {
	IN, OUT
}
