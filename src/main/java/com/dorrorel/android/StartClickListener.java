/*
 * Starts a conference from the start screen once room numbers are loaded, fetching them on first
 * use; otherwise it shows a network warning.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class StartClickListener implements View.OnClickListener {
	final MulticastStartActivity activity;

	StartClickListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.parentValues == null) {
			activity.parentValues = NewMulticastMainActivity.getRoomNumbers();
		}
		if (activity.parentValues != null) {
			// The account always comes from the bound number, not from any input field.
			String account = activity.globalData.networkState.bindNumber
					.toString().trim();
			String pwd = activity.monitorPwdInput.getText().toString().trim();
			String ip;
			// The typed address wins while the checkbox is checked; otherwise the address set by
			// the spinner or the server load is used.
			if (activity.fillCheck.isChecked()) {
				ip = activity.transIpInput.getText().toString().trim();
			} else {
				ip = activity.pendingText;
			}
			activity.startConference(account, pwd, ip);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo)) // 信息
					.setMessage(
							activity.getString(R.string.TextCheckNetworkConnecting)) // 请检察网络连接性是否良好
					.setPositiveButton(activity.getString(R.string.DialogButtonClose), // 关闭
							null).show();
		}
	}
}
