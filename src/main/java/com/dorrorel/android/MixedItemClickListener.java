/*
 * Click handler for the send-file contact list, whose rows can hold either kind of entry. Each
 * item goes to onContactItemClick or onPhoneItemClick according to its runtime type.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

class MixedItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewSendFileActivity activity;

	MixedItemClickListener(NewSendFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		
		// The item is looked up through the list view rather than an adapter, so header views
		// count in position. A null item, or one of any other type, is ignored.
		Object entry = activity.contactListView.getItemAtPosition(position);
		if (entry != null) {
			if (entry instanceof ContactEntry) {
				activity.onContactItemClick((ContactEntry) entry, view);
			} else if (entry instanceof PhoneContactEntry) {
				activity.onPhoneItemClick((PhoneContactEntry) entry, view);
			}
		}	
	}
}
