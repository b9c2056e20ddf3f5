/*
 * Reads the target and password from the prepare screen, normalizes the target and starts
 * monitoring with the default camera. Only the password is trimmed.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.StringUtils;

class MonitorStartClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;

	MonitorStartClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String countryCode = activity.countryCodeEdit.getText().toString();
		String target = activity.monitorTargetEdit.getText().toString();
		String pwd = activity.monitorPasswordEdit.getText().toString().trim();

		// A mobile profile always gets the chosen country code applied. Otherwise the target is
		// reformatted only when the default region is "86" and the target already starts with that
		// code.
		if (activity.isMobileProfile) {
			target = StringUtils.formatWithCountryCode(countryCode, target);
		} else {
			if ("86".equals(activity.globalData.defaultRegion)) {
				if (StringUtils.startsWithCountryCode("86", target)) {
					target = StringUtils.formatWithCountryCode("86", target);
				}
			}
		}
		activity.monitorDefaultCamera(target, pwd);
	}
}
