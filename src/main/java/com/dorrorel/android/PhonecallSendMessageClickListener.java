package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

class PhonecallSendMessageClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallSendMessageClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.messageInput.getText().toString();
		// Empty input only shows a toast. The input is cleared only after a send.
		if (content == null || content.length() == 0) {
			Toast.makeText(activity, "Empty Message", Toast.LENGTH_SHORT).show();
		} else {
			activity.sendMessage(content);
			activity.messageInput.setText("");
		}
	}

}
