/*
 * Click listener that only dismisses the dialog; it neither closes the session nor finishes the
 * activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * 对话框被点击的点击监听器
 *
 */
class MonitoredClickListener implements DialogInterface.OnClickListener {
	final MonitoredActivity activity;

	MonitoredClickListener(MonitoredActivity secondcallactivity) {
		activity = secondcallactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
