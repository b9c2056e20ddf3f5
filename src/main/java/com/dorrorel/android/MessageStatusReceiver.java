/*
 * Keeps the message picker current. A refresh broadcast reloads the messages and then the content
 * from a state bundle taken first, while a status update only redraws the message adapter.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MessageStatusReceiver extends BroadcastReceiver {
	final ContactMessagePickerActivity activity;
	public MessageStatusReceiver(ContactMessagePickerActivity contactActivity) {
		this.activity = contactActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		intent.getExtras();
		if (action.equals("com.dorrorel.android.msg.message.refresh")) {
			Bundle bundle = activity.getStateBundle();
			activity.reloadMessages();
			activity.loadContent(bundle);
		} 
		else if (action.equals("com.dorrorel.android.msg.status.update")) {
			// Skipped while the adapter is missing or busy, so status updates arriving then are
			// dropped rather than queued.
			if (activity.messageAdapter != null && !activity.messageAdapter.isBusy()){
				activity.messageAdapter.notifyDataSetChanged();
			}
		}
	}
}
