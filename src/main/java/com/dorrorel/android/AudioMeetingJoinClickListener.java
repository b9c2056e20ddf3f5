/*
 * Join button. It builds the meeting number from the form and calls joinMeeting, or shows a
 * check-network alert while parentServers is still null.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.StringUtils;

class AudioMeetingJoinClickListener implements View.OnClickListener
{
	AudioMeetingJoinClickListener(AudioMeetingJoinActivity act) {
		mAct=act;
	}

	public void onClick(View v) {
        if (mAct.parentServers != null) {
            String countryCode = mAct.countryCodeEdit.getText().toString().trim();
            String num = mAct.numEdit.getText().toString().trim();
            String pwd = mAct.pwdEdit.getText().toString().trim();
            // In mobile mode the typed country code always goes in front. Otherwise, only a mobile
            // number of a user whose default region is 86 gets 86 added, and any other number
            // passes as typed.
            if (mAct.mobileMode) {
                num = StringUtils.withCountryCode(countryCode, num);
            } else {
                final String CHINA_CODE = "86";
                if (CHINA_CODE.equals(mAct.globalData.defaultRegion)) {
                    if (StringUtils.isMobileNumber(CHINA_CODE, num)) {
                        num = StringUtils.withCountryCode(CHINA_CODE, num);
                    }
                }
            }
            // The password is trimmed like the number, and this button always passes 1 as the
            // third argument.
            mAct.joinMeeting(num, pwd, 1);
        } else {
            new AlertDialog.Builder(mAct)
                .setTitle(mAct.getString(R.string.DialogTitleInfo))
                .setMessage(mAct.getString(R.string.TextCheckNetworkConnecting))
                .setPositiveButton(mAct.getString(R.string.DialogButtonClose), null)
                .show();
        }
    }

    private final AudioMeetingJoinActivity mAct;
}
