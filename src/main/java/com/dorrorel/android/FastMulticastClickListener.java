/*
 * Opens the quick multicast list. If room numbers are not cached it fetches them once; on success
 * it registers the status receiver, fills the shared adapter with the saved profiles and shows
 * them in a dialog with settings and cancel buttons. Without room numbers it shows a network
 * warning instead.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class FastMulticastClickListener implements View.OnClickListener {
	final MulticastJoinActivity activity;

	FastMulticastClickListener(final MulticastJoinActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.countryCodes == null) {
			// 在此尝试一次
			activity.countryCodes = NewMulticastMainActivity.getRoomNumbers();
		}
		if (activity.countryCodes != null) {
			activity.registerStatusReceiver();
			// The adapter is created once and reused; each click only refreshes its items.
			if (activity.adapter == null) {
				activity.adapter = new com.dorrorel.android.util.FastMulticastAdapter(
						activity);
			}
			activity.adapter.setItems(activity.profiles);
			new AlertDialog.Builder(activity)
					.setTitle(R.string.TextViewFastMulticast)
					.setPositiveButton(R.string.ButtonFastMonitorSettings,
							new FastSettingsClickListener(this))
					.setNegativeButton(R.string.ButtonCancel,
							new FastMulticastCancelListener(this))
					.setAdapter(activity.adapter,
							new FastMulticastItemClickListener(this)).show();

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
