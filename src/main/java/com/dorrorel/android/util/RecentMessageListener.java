/*
 * Message button for a phone-contact row: on click it starts MessageActivity for the contact's
 * number. CLEAR_TOP closes the activities above an existing instance in the task instead of
 * stacking a new one, and NO_USER_ACTION is also set.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.MessageActivity;

class RecentMessageListener implements android.view.View.OnClickListener {		
	final ContactAdapter adapter;
	private final PhoneContactEntry item;
	
	RecentMessageListener(ContactAdapter adapter, PhoneContactEntry item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(adapter.context, MessageActivity.class).
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).
				putExtra("Number", item.getNumber()));
	}
}
