/*
 * Filters the adapter's full contact list by prefix and hands the matches back to it as
 * filteredContacts.
 */
package com.dorrorel.android.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ContactFilter extends Filter
{

	ContactFilter(PhoneContactAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	/**
	 * Runs on Filter's worker thread; a null or empty prefix keeps all contacts, otherwise a
	 * contact matches when its number or name starts with the prefix, case-sensitively, e.g. "138"
	 * matches number "13812345678".
	 */
	protected FilterResults performFiltering(CharSequence prefix)
	{
		FilterResults results = new FilterResults();
		List candidates = new ArrayList();
		if (!(prefix == null || prefix.length() == 0))
		{
			PhoneContactEntry contact;
			for (Iterator iterator = adapter.contacts.iterator(); iterator.hasNext(); contact = null)
			{
				contact = (PhoneContactEntry) iterator.next();
				if (contact.getNumber().startsWith(prefix.toString()) || contact.getName().startsWith(prefix.toString()))
					candidates.add(contact);
			}

		}
		else
		{
			candidates.addAll(adapter.contacts);
		}
		results.values = candidates;
		results.count = candidates.size();
		return results;
	}

	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		// With no matches, filteredContacts becomes null and the data set is invalidated instead
		// of being published as an empty list.
		if (results.count > 0)
		{
			adapter.filteredContacts = new ArrayList((List) results.values);
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter.filteredContacts = null;
			adapter.notifyDataSetInvalidated();
		}
	}

	final PhoneContactAdapter	adapter;
}
