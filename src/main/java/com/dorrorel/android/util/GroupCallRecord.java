package com.dorrorel.android.util;

/**
 * Pairs a row id with its info. The id has no getter.
 */
public class GroupCallRecord {
	private GroupCallInfo info;
	private long id;

	public GroupCallRecord(long id, GroupCallInfo info) {
		this.id = id;
		this.info = info;
	}

	public GroupCallInfo getInfo() {
		return info;
	}
}
