/*
 * Value object for one group call: the constructor sets all six fields, and only getters follow,
 * so nothing in the class changes a field after construction.
 */
package com.dorrorel.android.util;

/**
 * A call group as stored in the "groupcall" table: host, title, password, members, call type
 * (0 video, 1 audio) and called state (1 created here, 0 received by invitation).
 */
public class GroupCallInfo {

	private String hostname, title, password, members;
	/**
	 * Nothing here checks the range, so codes other than those in the class comment pass through
	 * unchanged.
	 */
	private int callType;
	private int calledState;

	public GroupCallInfo(String hostname, String title, String password,
			String members, int callType, int calledState) {
		this.hostname = hostname;
		this.title = title;
		this.password = password;
		this.members = members;
		this.callType = callType;
		this.calledState = calledState;
	}

	public String getHostname() {
		return hostname;
	}

	public String getTitle() {
		return title;
	}

	public String getPassword() {
		return password;
	}

	public String getMembers() {
		return members;
	}

	public int getCallType() {
		return callType;
	}

	public int getCalledState() {
		return calledState;
	}

}
