/*
 * Handles taps on the contact list, whose rows can be either of two entry types. It fetches the
 * row object from contactListView and passes it to the handleItemSelected overload that matches
 * its type.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

class LocationListItemClickListener implements AdapterView.OnItemClickListener {
	final OtherLocationActivity activity;
	
	LocationListItemClickListener(OtherLocationActivity ac) {
		this.activity = ac;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object selItem = this.activity.contactListView.getItemAtPosition(position);
		
		// A null row, or an object of any other type, is ignored.
		if (selItem != null) {
			if (selItem instanceof ContactEntry) {
				this.activity.handleItemSelected((ContactEntry)selItem, view);
			} else if (selItem instanceof PhoneContactEntry) {
				this.activity.handleItemSelected((PhoneContactEntry)selItem, view);
			}
		}
	}
}
