/*
 * Looks up the tapped row in phoneAdapter and passes the PhoneContactEntry, with its row view, to
 * the activity's handleItemSelected.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.PhoneContactEntry;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final OtherLocationActivity activity;
	
	LocationItemClickListener(OtherLocationActivity ac) {
		this.activity = ac;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position is used directly as an index into phoneAdapter, so this listener fits only the
		// list that this adapter backs.
		PhoneContactEntry item = (PhoneContactEntry)(this.activity.phoneAdapter.getItem(position));

		this.activity.handleItemSelected(item, view);
	}
	

}
