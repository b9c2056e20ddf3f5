/*
 * Lets the login screen pick one of five fixed servers by button. The chosen address goes into
 * pendingNumber, is copied into the IP field, and is announced in a short toast.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

class ServerSelectClickListener implements View.OnClickListener {
	final SimpleLoginActivity activity;

	ServerSelectClickListener(SimpleLoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// A view that matches none of the five buttons leaves pendingNumber unchanged, so the
		// field and toast repeat the previous choice.
		if (v == activity.ip36Button) {
			activity.pendingNumber = "203.0.113.176";
		}
		else if (v == activity.ip180Button) {
			activity.pendingNumber = "203.0.113.180";
		}
		else if (v == activity.ip174Button) {
			activity.pendingNumber = "203.0.113.174";
		}
		else if (v == activity.ip67Button) {
			activity.pendingNumber = "203.0.113.67";
		}
		else if (v == activity.ip239Button) {
			activity.pendingNumber = "203.0.113.239";
		}
		// LoginClickListener takes the server from the (hidden) IP field.
		activity.loginIpEdit.setText(activity.pendingNumber);
		
		Toast.makeText(activity, "你将使用" + activity.pendingNumber + "服务器登录", Toast.LENGTH_SHORT).show();
	}

}
