/*
 * A choice-dialog action that opens the main screen on its "Message" page, as the unread-only
 * notification case does.
 */
package com.dorrorel.android.util;

import android.content.Intent;

import com.dorrorel.android.SimpleMainActivity;

class MessageAction implements ChoiceAction {

	final ActivityMessageReceiver receiver;

	MessageAction(ActivityMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void perform() {
		Intent i = new Intent(receiver.activity, SimpleMainActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		i.putExtra("Id", "Message");
		receiver.activity.startActivity(i);
	}
}
