/*
 * A choice-dialog action that opens the missed-call view. In mode 0 it opens the call log screen;
 * otherwise it opens the main screen's "VideoCall" page, the same targets as the notification
 * branch's missed-only case.
 */
package com.dorrorel.android.util;

import android.content.Intent;

import com.dorrorel.android.CallLogActivity;
import com.dorrorel.android.SimpleMainActivity;

class CallLogAction implements ChoiceAction {

	final ActivityMessageReceiver receiver;

	CallLogAction(ActivityMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void perform() {
		Intent i;
		if (receiver.activity.appState.mode == 0) {
			i = new Intent(receiver.activity, CallLogActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		} else {
			i = new Intent(receiver.activity, SimpleMainActivity.class)
					.putExtra("Id", "VideoCall").addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		}
		receiver.activity.startActivity(i);
	}
}
