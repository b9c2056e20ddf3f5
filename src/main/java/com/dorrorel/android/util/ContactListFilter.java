/*
 * Filters the adapter's contacts in two steps. performFiltering, on the Filter worker thread,
 * builds the matching list. publishResults, on the UI thread, copies it into filteredContacts,
 * rebuilds sectionIndex and notifies the adapter. Both steps read and write fields of the shared
 * ContactAdapter.
 */
package com.dorrorel.android.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filter of ContactAdapter (ContactEntry and PhoneContactEntry rows): keeps the rows whose number or
 * name starts with the typed text and records in sectionIndex the first position of each sort
 * key, where the row shows its letter.
 */
class ContactListFilter extends Filter
{

	ContactListFilter(ContactAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	protected FilterResults performFiltering(CharSequence prefix)
	{
		FilterResults results = new FilterResults();
		List candidates = new ArrayList();
		if (adapter.contacts != null)
		{
			// A null or empty prefix copies every contact.
			if (!(prefix == null || prefix.length() == 0))
			{
				String p = prefix.toString();
				for (Iterator iterator = adapter.contacts.iterator(); iterator.hasNext();)
				{
					Object o = iterator.next();
					String number = null;
					String name = null;
					if (o instanceof ContactEntry)
					{
						number = ((ContactEntry) o).getInfo().getNumber();
						name = ((ContactEntry) o).getInfo().getName();
					}
					else if (o instanceof PhoneContactEntry)
					{
						number = ((PhoneContactEntry) o).getNumber();
						name = ((PhoneContactEntry) o).getName();
					}
					// Matching is a case-sensitive prefix test on either field, so prefix "13"
					// keeps number "1380..." but "ab" misses name "Abby". Entries of other types
					// have neither field and drop out whenever a prefix is given.
					if ((number != null && number.startsWith(p)) || (name != null && name.startsWith(p)))
						candidates.add(o);
				}
			}
			else
			{
				candidates.addAll(adapter.contacts);
			}
		}
		results.values = candidates;
		results.count = candidates.size();
		return results;
	}

	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		adapter.filterText = constraint;
		adapter.sectionIndex.clear();
		// An empty result sets filteredContacts to null and invalidates the list.
		if (results.count > 0)
		{
			adapter.filteredContacts = new ArrayList((List) results.values);
			// Only ContactEntry rows with a non-null sort key add section entries, and the first
			// occurrence wins, so keys A, A, B at positions 0, 1, 2 map A to 0 and B to 2.
			for (int i = 0; i < adapter.filteredContacts.size(); i++)
			{
				Object o = adapter.filteredContacts.get(i);
				if (o instanceof ContactEntry)
				{
					String key = ((ContactEntry) o).getInfo().getSortKey();
					if (key != null && !adapter.sectionIndex.containsKey(key))
						adapter.sectionIndex.put(key, Integer.valueOf(i));
				}
			}
			adapter.notifyDataSetChanged();
		}
		else
		{
			adapter.filteredContacts = null;
			adapter.notifyDataSetInvalidated();
		}
	}

	final ContactAdapter	adapter;
}
