/*
 * Turns the bind reply broadcast into UI. Success shows a short toast and leaves with a
 * slide-right animation, while failure keeps the screen open under an error dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles the bind reply for BindAccountActivity: 40155 is success, every other result is a
 * failure.
 */
public class BindAccountReplyReceiver extends BroadcastReceiver {
	final BindAccountActivity activity;
	public BindAccountReplyReceiver(BindAccountActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing result extra reads as 0, which takes the failure branch.
		int result = intent.getIntExtra("result", 0);
		if (result == 40155) {
			Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(R.string.DialogTitleError)
					.setMessage("绑定失败.")
					.setNeutralButton(R.string.DialogButtonClose, null).show();
		}
	}
}
