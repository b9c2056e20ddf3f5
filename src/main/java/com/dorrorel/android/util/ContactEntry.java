/*
 * Immutable pair of a contact-store id and its CallRecord. It answers group membership, renders
 * the contact as a card message and shows the name in lists.
 */
package com.dorrorel.android.util;

/**
 * One contact of the account's contact list: its id in the contact store (AvatarLoader) and its
 * CallRecord (number, comment, group, photo).
 */
public class ContactEntry
{
	public ContactEntry(long id, CallRecord info)
	{
		this.id = id;
		this.info = info;
	}

	public long getId()
	{
		return id;
	}

	public CallRecord getInfo()
	{
		return info;
	}

	/** True when the contact belongs to no group. */
	public boolean isUngrouped()
	{
		return info.getGroup() == null || info.getGroup().length() == 0;
	}

	/** The contact card sent as a message: "#contact#number#comment#". */
	public String getContactMessage()
	{
		// A null comment counts as empty and anything past 30 characters is cut, so number 100
		// with no comment gives "#contact#100##".
		String comment = info.getComment() == null ? "" : info.getComment();
		if (comment.length() > 30)
			comment = comment.substring(0, 30);
		return "#contact#" + info.getNumber() + "#" + comment + "#";
	}

	public String toString()
	{
		return info.getName();
	}

	private final long			id;
	private final CallRecord	info;
}
