/*
 * Click handler built per row with that row's CallRecord; on click it starts MessageActivity
 * through the adapter's context, passing the number under the "Number" extra.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.MessageActivity;

/**
 * Message button of a ContactEntry row: opens the conversation with the contact's number.
 * CLEAR_TOP reuses a MessageActivity already in the task; NO_USER_ACTION suppresses the user-leave
 * hint.
 */
class ContactMessageListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final CallRecord contact;

	ContactMessageListener(ContactAdapter adapter, CallRecord contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	public void onClick(View v) {
		// The contact is captured when the listener is built, so a recycled row needs a new
		// listener to open the right conversation.
		adapter.context.startActivity(new Intent(adapter.context, MessageActivity.class).
				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).
				putExtra("Number", contact.getNumber()));
	}
}
