/*
 * Routes a tap on a contact list row to the activity, calling openContactSelect or openPhoneSelect
 * depending on the row's entry type. The tapped view is passed along with the entry.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

class ContactItemClickListener implements AdapterView.OnItemClickListener
{
	final NewContactListActivity activity;
	
	ContactItemClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Object item = this.activity.contactListView.getItemAtPosition(position);
		// Rows that hold null or any other type fall through both checks, and then the click does
		// nothing.
		if (item != null)
			if ((item instanceof ContactEntry))
				this.activity.openContactSelect((ContactEntry) item, view);
			else if ((item instanceof PhoneContactEntry))
				this.activity.openPhoneSelect((PhoneContactEntry) item, view);
	}

}
