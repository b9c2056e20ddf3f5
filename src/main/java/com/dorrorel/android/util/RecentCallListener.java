package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

/**
 * Video button for PhoneContactEntry rows: sends the call broadcast with the number only.
 */
class RecentCallListener implements android.view.View.OnClickListener {		
	final ContactAdapter adapter;
	private final PhoneContactEntry item;
	
	RecentCallListener(ContactAdapter adapter, PhoneContactEntry item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
		adapter.context.sendBroadcast(
				new Intent("com.dorrorel.android.msg.contactlist.call").
				putExtra("Number", item.getNumber()));
	}
}
