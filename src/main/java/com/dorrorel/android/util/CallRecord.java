/*
 * Value object for one contact. Number, comment and group are fixed at construction; photo,
 * nickname and sort key are set later by the loaders.
 */
package com.dorrorel.android.util;

import android.graphics.Bitmap;

/**
 * A contact of the account: its number, the comment (the name the user gave it, also shown as
 * the name), the group, and the photo, nickname and sort key that the loaders fill in.
 */
public class CallRecord {

	private final String ownerId;
	private final String number;
	private final String comment;
	private final String group;
	private Bitmap photo;
	private String nickname;
	/**
	 * The loadOfficeContacts sort compares this without a null check, so every record it loads
	 * needs one.
	 */
	private String sortKey;

	public CallRecord(String ownerId, String number, String comment, String group) {
		this.ownerId = ownerId;
		this.number = number;
		this.comment = comment;
		this.group = group;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getNumber() {
		return number;
	}

	public String getComment() {
		return comment;
	}

	/** The comment when there is one, else the nickname, else the number. */
	public String getName() {
		// An empty comment counts as none. Comment "" with nickname "Bo" gives "Bo"; both empty or
		// null give the number, which may itself be null.
		if (comment != null && comment.length() > 0) {
			return comment;
		}
		if (nickname != null && nickname.length() > 0) {
			return nickname;
		}
		return number;
	}

	public String getGroup() {
		return group;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
