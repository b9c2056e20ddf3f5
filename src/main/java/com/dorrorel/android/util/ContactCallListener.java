/*
 * Video button for a call-record row: on click it broadcasts the contact-list call action carrying
 * only the record's number, with no Audio extra.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class ContactCallListener implements android.view.View.OnClickListener {
	final ContactAdapter adapter;
	private final CallRecord contact;
	
	ContactCallListener(ContactAdapter adapter, CallRecord contact) {
		this.adapter = adapter;
		this.contact = contact;
	}
	
	public void onClick(View v) {
		adapter.context.sendBroadcast((new Intent("com.dorrorel.android.msg.contactlist.call")).putExtra("Number", contact.getNumber()));
	}
}
