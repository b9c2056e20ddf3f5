/*
 * Looks up the clicked row in the activity's adapter by position and dispatches on the entry's
 * runtime class. Contact rows and call-log rows go to separate activity handlers, and each handler
 * receives the entry and the row view.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.CallLogEntry;
import com.dorrorel.android.util.ContactEntry;

/**
 * Routes a row click to the handler for that entry's type.
 */
class CallLogItemClickListener implements AdapterView.OnItemClickListener
{
	final CallLogActivity activity;
	
	CallLogItemClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		Object obj = activity.adapter.getItem(position);
		// Rows of any other type do nothing on tap.
		if (obj instanceof ContactEntry)
			activity.onCallEntryClick((ContactEntry) obj, view);
		else if (obj instanceof CallLogEntry)
			activity.onMissedEntryClick((CallLogEntry) obj, view);
	}
}
