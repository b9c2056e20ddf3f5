/*
 * Joins a multicast from the manual form. After making sure room numbers are loaded, it reads the
 * country code, monitor number and password, normalizes the number and calls startMonitor. Without
 * room numbers it shows a network warning.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class JoinClickListener implements View.OnClickListener {
	final MulticastJoinActivity activity;

	JoinClickListener(final MulticastJoinActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (activity.countryCodes == null) {
			// 在此尝试一次
			activity.countryCodes = NewMulticastMainActivity.getRoomNumbers();
		}
		if (activity.countryCodes != null) {
			String countryCode = activity.countryCodeEdit.getText().toString()
					.trim();
			String monitor = activity.monitorNumEdit.getText().toString()
					.trim();
			String pwd = activity.monitorPwdEdit.getText().toString().trim();
			// Mobile profiles always get the chosen country code applied; other profiles only in
			// region 86 when the number already starts with 86.
			if (activity.isMobileProfile) {
				// 手机用户
				monitor = com.dorrorel.android.util.StringUtils.formatNumber(countryCode,
						monitor);
			} else {
				if ("86".equals(activity.globalData.defaultRegion)
						&& com.dorrorel.android.util.StringUtils.hasPrefix("86", monitor)) {
					monitor = com.dorrorel.android.util.StringUtils.formatNumber("86", monitor);
				}
			}
			activity.startMonitor(monitor, pwd);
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
