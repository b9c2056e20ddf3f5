package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.PhoneContactEntry;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewSendFileActivity activity;

	FolderItemClickListener(NewSendFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The position indexes phoneAdapter directly, so this matches only while the list has no
		// header views. An item that is not a PhoneContactEntry fails the cast.
		PhoneContactEntry entry = (PhoneContactEntry) activity.phoneAdapter.getItem(position);
		activity.onPhoneItemClick(entry, view);
	}	
}
