/*
 * Receiver that reloads the activity's whole message list on every broadcast it gets, ignoring the
 * intent's action and extras.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the conversation list when a message is sent or the unread state changes.
 */
class MessageListReceiver extends BroadcastReceiver {

	final SimpleMessageActivity activity;

	MessageListReceiver(SimpleMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadMessages();
	}
}
