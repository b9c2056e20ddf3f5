package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;
import com.dorrorel.android.util.Logger;

class ConferenceSnapshotListener implements OnClickListener {
	final ConferenceActivity activity;

	ConferenceSnapshotListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.uiHandler.post(activity.touchRunnable);
		Logger.log("CONFERENCE", "snapshot");
		// A fresh task is created on every tap; the snapshot work is done by ConferenceSnapshotTask.
		new ConferenceSnapshotTask(activity).execute(new Void[0]);
	}
}
