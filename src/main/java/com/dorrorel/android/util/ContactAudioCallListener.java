/*
 * Call button for a call-record row: on click it broadcasts the contact-list call action, through
 * the adapter's context, with the record's number and Audio set to true.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class ContactAudioCallListener implements android.view.View.OnClickListener {
	final ContactAdapter adapter;
	private final CallRecord contact;
	
	ContactAudioCallListener(ContactAdapter adapter, CallRecord contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	public void onClick(View v) {
		adapter.context.sendBroadcast((new Intent("com.dorrorel.android.msg.contactlist.call")).putExtra("Number", contact.getNumber()).putExtra("Audio", true));
	}
}
