/*
 * Joins a conference using the number and password typed into the join form. This happens only
 * once a conference host list is cached or can be fetched; without one, a network notice is shown
 * instead.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

class JoinConferenceClickListener implements View.OnClickListener
{
	final NewConferenceJoinActivity activity;

	JoinConferenceClickListener(NewConferenceJoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Logger.info("info", "参加会议,roomInfo=" + this.activity.groupNames);
		if (this.activity.groupNames == null)
			this.activity.groupNames = NewConferenceMainActivity.getConferenceHosts();
		if (this.activity.groupNames != null)
		{
			String countryCode = this.activity.countryCodeEdit.getText().toString().trim();
			String conferenceNum = this.activity.conferenceNumEdit.getText().toString().trim();
			String conferencePwd = this.activity.conferencePwdEdit.getText().toString().trim();
			// In mobile mode, toFullNumber prefixes the chosen country code. Otherwise, 86 is
			// applied only when the default region is 86 and the number matches that country; any
			// other number goes through as typed.
			if (this.activity.isMobile)
				conferenceNum = StringUtils.toFullNumber(countryCode, conferenceNum);
			else if ("86".equals(this.activity.application.defaultRegion) && StringUtils.matchesCountry("86", conferenceNum))
				conferenceNum = StringUtils.toFullNumber("86", conferenceNum);
			this.activity.joinConference(conferenceNum, conferencePwd, 1);
		}
		else
		{
			new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.DialogTitleInfo))
					.setMessage(this.activity.getString(R.string.TextCheckNetworkConnecting))
					.setPositiveButton(this.activity.getString(R.string.DialogButtonClose), null).show();
		}
	}
}
