/*
 * Click handler that sends the typed text to the conversation's number and then clears the input.
 * When the input is empty, it shows a short toast instead.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

class SendMessageClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	SendMessageClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String msg = activity.inputText.getText().toString();
		if (msg != null && msg.length() != 0) {
			activity.sendText(activity.number, msg);
			// The input is cleared only after sendText returns, so the typed text stays in place
			// until the send has been handed off.
			activity.inputText.setText("");
		} else {
			Toast.makeText(activity, "Empty Message", Toast.LENGTH_SHORT).show();
		}
	}
}
