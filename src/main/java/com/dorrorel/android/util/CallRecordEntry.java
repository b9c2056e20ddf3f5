/*
 * Holds one call of this app, all fields fixed at construction, for CallLogWriter to read.
 */
package com.dorrorel.android.util;

import java.util.Date;

/**
 * One call of this app for the call log: the own number, the direction, the other party's number,
 * the start and the duration in seconds.
 */
public class CallRecordEntry {

	private final String owner;
	private final CallType direction;
	private final String number;
	private final Date date;
	/**
	 * For an IN call, 0 makes CallLogWriter log the call as missed.
	 */
	private final long duration;

	public CallRecordEntry(String owner, CallType direction, String number, Date date, long duration) {
		this.owner = owner;
		this.direction = direction;
		this.number = number;
		this.date = date;
		this.duration = duration;
	}

	public String getOwner() {
		return owner;
	}

	public CallType getDirection() {
		return direction;
	}

	public String getNumber() {
		return number;
	}

	public Date getDate() {
		return date;
	}

	public long getDuration() {
		return duration;
	}
}
