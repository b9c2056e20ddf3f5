/*
 * Conversation list reused as a picker. The constructor installs this activity as the parent's
 * item click listener, so a tap returns that row's number and finishes. It also registers one more
 * receiver, on top of the parent's, for message refresh and status updates, and unregisters it
 * before the parent's teardown.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a conversation partner for MessageActivity (forward a message: request 5; open another
 * conversation: request 6). It is the conversation list of SimpleMessageActivity, where a tap
 * returns the number under "Number" instead of opening the chat.
 */
public class ContactMessagePickerActivity extends SimpleMessageActivity implements AdapterView.OnItemClickListener {

	private MessageStatusReceiver statusReceiver3;

	public ContactMessagePickerActivity() {
		itemClickListener = this;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes messages directly; for example, tapping row 2 returns
		// messages.get(2), cast to a String number.
		setResult(Activity.RESULT_OK, new Intent().putExtra("Number", (String) messages.get(position)));
		finish();
	}

	final void reloadMessages() {
		loadMessages();
	}

	@Override
	public void registerStatusReceiver() {
		// The parent's receivers are registered first; this receiver adds only the two actions
		// below.
		super.registerStatusReceiver();
		statusReceiver3 = new MessageStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorrorel.android.msg.message.refresh");
		filter.addAction("com.dorrorel.android.msg.status.update");
		registerReceiver(statusReceiver3, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(statusReceiver3);
		super.onDestroy();
	}
}
