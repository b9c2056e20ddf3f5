/*
 * Opens the network unavailable screen. setFlags replaces any flags already on the intent, and
 * CLEAR_TOP closes activities stacked above an existing instance.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MainNetworkClickListener implements View.OnClickListener
{
	MainNetworkClickListener(AudioMeetingMainActivity act) {
		mAct=act;
	}

    public void onClick(View v) {
    	mAct.startActivity(new Intent(mAct,NetworkUnavailableActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
    }

    private final AudioMeetingMainActivity mAct;
};
