package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry2;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewSendFileActivity activity;

	FolderItemClickListener(NewSendFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The position indexes phoneAdapter directly, so this matches only while the list has no
		// header views. An item that is not a ContactEntry2 fails the cast.
		ContactEntry2 entry = (ContactEntry2) activity.phoneAdapter.getItem(position);
		activity.onPhoneItemClick(entry, view);
	}	
}
