/*
 * Immutable value naming a contact group by id, owning account id and display name; the special
 * ids in the class comment are conventions this class does not enforce.
 */
package com.dorrorel.android.util;

/**
 * A contact group of an account. Id 0 with a null name is the default group, -1 the blacklist.
 */
public class ContactGroup
{
	public ContactGroup(long id, String ownerId, String name)
	{
		this.id = id;
		this.ownerId = ownerId;
		this.name = name;
	}

	public long getId()
	{
		return id;
	}

	public String getOwnerId()
	{
		return ownerId;
	}

	public String getName()
	{
		return name;
	}

	private final long		id;
	private final String	ownerId;
	private final String	name;
}
