package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

/**
 * Call button for PhoneContactEntry rows: sends the call broadcast with Audio set to true.
 */
class RecentAudioCallListener implements android.view.View.OnClickListener {		
	final ContactAdapter adapter;
	private final PhoneContactEntry item;
	
	RecentAudioCallListener(ContactAdapter adapter, PhoneContactEntry item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
		adapter.context.sendBroadcast(
				new Intent("com.dorrorel.android.msg.contactlist.call").
				putExtra("Number", item.getNumber()).
				putExtra("Audio", true));
	}
}
