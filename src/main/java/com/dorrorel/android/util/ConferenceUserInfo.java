/*
 * Plain holder whose public fields the native conference calls fill in; it has no logic of its
 * own.
 */
package com.dorrorel.android.util;

/**
 * One member of a conference or audio meeting room, filled in by the native engine
 * (IofficeGetConferenceInfo / AudioMeetingGetConferenceInfo).
 */
public class ConferenceUserInfo {

	public String tv2telNum;
	public String userName;
	public int userStatus;

}
