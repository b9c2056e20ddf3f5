/*
 * Wraps one CallRecordEntry, fixed at construction, as an item of the call-history list.
 */
package com.dorrorel.android.util;

/**
 * A call-history list item that holds one CallRecordEntry.
 */
public class CallHistoryEntry {

	private final CallRecordEntry record;

	public CallHistoryEntry(CallRecordEntry record) {
		this.record = record;
	}

	public CallRecordEntry getRecord() {
		return record;
	}
}
