/*
 * Confirm handler for the clear-messages dialog that wipes one conversation from the store.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.MessageStore;

class ClearMessageConfirmListener implements DialogInterface.OnClickListener {

	final ClearMessageClickListener	owner;

	ClearMessageConfirmListener(ClearMessageClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes the conversation between the account number in session.networkState and the chat
		// partner's number. It then reloads the list so the view matches the store.
		MessageStore.deleteConversation(owner.activity, owner.activity.session.networkState.number, owner.activity.number);
		owner.activity.refreshMessages();
	}
}
