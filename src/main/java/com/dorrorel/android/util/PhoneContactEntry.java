/*
 * Holds a contact's name, number and id for the contact list. equals and hashCode agree on name
 * and number only, so a HashSet keeps a single entry when the same name and number come with two
 * ids.
 */
package com.dorrorel.android.util;

/**
 * Equality and hashCode use name and number only. Two entries differing only in id are equal.
 */
public class PhoneContactEntry
{
	public PhoneContactEntry(String name, String number, long id)
	{
		this.name = name;
		this.number = number;
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public String getNumber()
	{
		return number;
	}

	public long getId()
	{
		return id;
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof PhoneContactEntry))
			return false;
		PhoneContactEntry other = (PhoneContactEntry) obj;
		// Two null names count as equal, so such entries still match on number alone.
		if (name == null)
		{
			if (other.name != null)
				return false;
		}
		else if (!name.equals(other.name))
			return false;
		if (number == null)
		{
			if (other.number != null)
				return false;
		}
		else if (!number.equals(other.number))
			return false;
		return true;
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
	}

	public int hashCode()
	{
		int prime = 31;
		int result = 1;
		// The usual multiply-by-31 combination. A null field adds 0, which matches equals treating
		// two nulls as equal.
		result = prime * result + (name != null ? name.hashCode() : 0);
		result = prime * result + (number != null ? number.hashCode() : 0);
		return result;
	}

	public String toString()
	{
		// A null or empty name shows the bare number. Otherwise the format is
		// name(formattedNumber).
		return name == null || name.length() == 0 ? number : (new StringBuilder(String.valueOf(name))).append("(").append(StringUtils.formatNumber(number)).append(")").toString();
	}

	private String	name;
	private String	number;
	private long	id;
}
