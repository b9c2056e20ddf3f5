/*
 * Holds one call-log record built by CallLogReader: contact name, call type code, number,
 * timestamp and duration. All of these are set once in the constructor and only read afterwards
 * through getters.
 */
package com.dorrorel.android.util;

import java.util.Date;

public class CallLogEntry
{
	public CallLogEntry(String name, int type, String number, Date date, long duration)
	{
		this.name = name;
		this.type = type;
		this.number = number;
		this.date = date;
		this.duration = duration;
	}

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public String getNumber()
	{
		return number;
	}

	public Date getDate()
	{
		return date;
	}

	public long getDuration()
	{
		return duration;
	}

	private String	name;
	private int		type;
	private String	number;
	private Date	date;
	private long	duration;
}
