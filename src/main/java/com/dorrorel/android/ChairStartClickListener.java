/*
 * Starts a meeting with the signed-in number as chairman once server info is available. Server
 * info is fetched lazily and cached on the activity. If none can be had, a dialog asks the user to
 * check the network instead of starting.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.Logger;

class ChairStartClickListener implements View.OnClickListener
{
	ChairStartClickListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
	public void onClick(View v)
	{
        // The fetch runs only while nothing is cached, so later clicks reuse the first non-null
        // result.
        if (mAct.presetInfo == null) {
            mAct.presetInfo = NewAudioMeetingMainActivity.getCurrentServers();
        }
        if (mAct.presetInfo != null) {
            String chairman=mAct.globalData.networkState.number.toString().trim();
            String pwd = "";
            // A password is sent only for public meetings; otherwise it is empty.
            if (mAct.publicCheckBox.isChecked()) {
                pwd = mAct.passwordEdit.getText().toString().trim();
            }
            String transip;
            // With the fill box ticked, the typed transit IP is used; otherwise the spinner's
            // audioInfo, kept by ChairSpinnerListener, is passed.
            if (mAct.fillCheckBox.isChecked())
                transip=mAct.transIpEdit.getText().toString().trim();
            else
                transip=mAct.audioInfo;

            Logger.info(LOG_TAG, "transip=" + transip);

            mAct.startMeeting(chairman,pwd,transip,1);
        } else {
            new AlertDialog.Builder(mAct)
                    .setTitle(mAct.getString(R.string.DialogTitleInfo))
                    .setMessage(mAct.getString(R.string.TextCheckNetworkConnecting))
                    .setPositiveButton(mAct.getString(R.string.DialogButtonClose), null)
                    .show();
        }
	}

    private static final String LOG_TAG="AUDIOMEETINGCHAIR";
	private final AudioMeetingChairActivity mAct;
};
