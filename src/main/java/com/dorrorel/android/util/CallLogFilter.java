/*
 * The adapter's filter. performFiltering merges the two lists into a new list and narrows it by
 * number; publishResults sets that list as visibleItems.
 */
package com.dorrorel.android.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the call log's visible list: the pending contacts first, then the call-log entries. When
 * a constraint is given, only entries whose number contains it are kept.
 */
class CallLogFilter extends Filter {

	final CallLogAdapter owner;

	CallLogFilter(CallLogAdapter owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Runs on the Filter's worker thread. The lists are GlobalData's, so they are copied under
	 * listLock, the lock their writers hold.
	 */
	protected FilterResults performFiltering(CharSequence constraint) {
		List items = new ArrayList();
		synchronized (GlobalData.getInstance().listLock) {
			if (owner.pendings != null)
				items.addAll(owner.pendings);
			if (owner.callItems != null)
				items.addAll(owner.callItems);
		}
		// Without a constraint the merged copy is used whole, as for the filter(null) of setData.
		List kept = items;
		if (constraint != null && constraint.length() > 0) {
			String part = constraint.toString();
			kept = new ArrayList();
			for (Object obj : items) {
				String number = null;
				if (obj instanceof ContactEntry)
					number = ((ContactEntry) obj).getInfo().getNumber();
				else if (obj instanceof CallLogEntry)
					number = ((CallLogEntry) obj).getNumber();
				// A plain substring match: "234" keeps "12345". Entries with a null number never
				// match while searching.
				if (number != null && number.contains(part))
					kept.add(obj);
			}
		}
		FilterResults results = new FilterResults();
		results.values = kept;
		results.count = kept.size();
		return results;
	}

	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Runs on the UI thread; searching follows this pass's constraint.
		owner.searching = constraint != null && constraint.length() > 0;
		owner.visibleItems = (List) results.values;
		// An empty result invalidates the list instead of only notifying a change.
		if (results.count > 0)
			owner.notifyDataSetChanged();
		else
			owner.notifyDataSetInvalidated();
	}
}
