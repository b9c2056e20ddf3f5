/*
 * Joins a conference with the number and password typed on the join screen. It adds a country code
 * when the screen is in mobile mode. Without room info in groupNames it shows a network notice
 * instead.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.StringUtils;

class JoinMeetingClickListener implements View.OnClickListener {
	final NewAudioMeetingJoinActivity activity;

	JoinMeetingClickListener(NewAudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// groupNames is filled by AudioMeetingInfoReceiver or FastConferClickListener. Until then,
		// joining is refused.
		if (activity.groupNames != null) {
			final String countryCode = activity.countryCodeEdit
					.getText().toString().trim();
			String number = activity.conferenceNumEdit.getText()
					.toString().trim();
			final String pwd = activity.conferencePwdEdit.getText()
					.toString().trim();
			// 拼接国家码
			if (activity.isMobile) {
				// In mobile mode the typed code always prefixes the number. Otherwise the 86
				// prefix is applied only when the default region is 86 and the number passes
				// startsWithCountryCode for 86.
				number = StringUtils.prefixCountryCode(
						countryCode, number);
			} else if ("86".equals(activity.config.defaultRegion)
					&& StringUtils.startsWithCountryCode("86",
							number)) {
				number = StringUtils.prefixCountryCode("86", number);
			}
			// Every field was trimmed above, so stray spaces never reach joinConference.
			activity.joinConference(number, pwd, 1);
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(
							activity.getString(R.string.DialogTitleInfo))
					.setMessage(
							activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(
							activity.getString(R.string.DialogButtonClose),
							null).show();
		}
	}
}
