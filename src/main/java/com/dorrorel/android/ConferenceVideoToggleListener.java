/*
 * Follows the record button: checked sets isChairman and broadcasts openvideo, unchecked clears it
 * and broadcasts closevideo. Other listeners call setChecked on this button directly, which does
 * not fire this click handler.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ConferenceVideoToggleListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceVideoToggleListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		boolean on = activity.recordButton.isChecked();
		activity.uiHandler.post(activity.touchRunnable);
		if (on) {
			activity.isChairman = true;
			Intent Openvideo = new Intent(
					"com.dorrorel.android.msg.Office.openvideo");
			activity.sendBroadcast(Openvideo);
		} else {
			activity.isChairman = false;
			Intent Closevideo = new Intent(
					"com.dorrorel.android.msg.Office.closevideo");
			activity.sendBroadcast(Closevideo);
		}
	}

}
