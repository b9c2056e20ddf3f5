/*
 * Flips the requested screen orientation: orientationState 0 requests portrait and any other value
 * requests landscape. orientationState itself is not changed here, and touchRunnable is posted
 * first.
 */
package com.dorrorel.android;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.View.OnClickListener;
import com.dorrorel.android.util.Logger;

class ConferenceOrientationListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceOrientationListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View arg0) {
		activity.uiHandler.post(activity.touchRunnable);
		if (activity.orientationState == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Logger.log("CONFERENCE", "SCREEN_ORIENTATION_PORTRAIT");
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Logger.log("CONFERENCE", "SCREEN_ORIENTATION_LANDSCAPE");
		}
	}

}
