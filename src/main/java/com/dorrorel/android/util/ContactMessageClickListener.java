/*
 * Opens MessageActivity for the bound contact's number when clicked; FLAG_ACTIVITY_CLEAR_TOP
 * reuses an existing instance in the task by finishing activities above it, and
 * FLAG_ACTIVITY_NO_USER_ACTION suppresses the user-leave hint on the current activity.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.MessageActivity;

class ContactMessageClickListener implements android.view.View.OnClickListener
{

	ContactMessageClickListener(PhoneContactAdapter adapter, PhoneContactEntry contact)
	{
		this.adapter = adapter;
		this.contact = contact;
	}

	public void onClick(View v)
	{
		Intent intent = (new Intent(adapter.context, MessageActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Number", contact.getNumber());
		adapter.context.startActivity(intent);
	}

	final PhoneContactAdapter	adapter;
	private final PhoneContactEntry	contact;
}
