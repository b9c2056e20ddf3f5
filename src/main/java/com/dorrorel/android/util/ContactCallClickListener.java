/*
 * Broadcasts the contact-list call action with the bound contact's number under "Number" when
 * clicked, sent through the adapter's context to whatever receiver registered for that action.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class ContactCallClickListener implements android.view.View.OnClickListener
{

	ContactCallClickListener(PhoneContactAdapter adapter, PhoneContactEntry contact)
	{
		this.adapter = adapter;
		this.contact = contact;
	}

	public void onClick(View v)
	{
		Intent intent = (new Intent("com.dorrorel.android.msg.contactlist.call")).putExtra("Number", contact.getNumber());
		adapter.context.sendBroadcast(intent);
	}

	final PhoneContactAdapter	adapter;
	private final PhoneContactEntry	contact;
}
