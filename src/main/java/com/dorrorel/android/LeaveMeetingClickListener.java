/*
 * Leaves the current audio meeting. It broadcasts a chairman or joiner self-leave, depending on
 * how the activity was started, and then finishes.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class LeaveMeetingClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	LeaveMeetingClickListener(AudioMeetingActivity activity2) {
		activity = activity2;
	}

	public void onClick(final View v) {
		// Both notice views are cleared before the activity finishes.
		activity.noticeImageView = null;
		activity.noticeTextView = null;
		// 离开会议
		if (activity.getIntent().getBooleanExtra("IsChairman", false)) {
			// IsChairman defaults to false, so an intent without that extra always sends the
			// joiner self-leave.
			activity.sendBroadcast(new Intent(
					"com.dorrorel.android.msg.audiomeeting.chairman.selfleave"));
		} else {
			activity.sendBroadcast(new Intent(
					"com.dorrorel.android.msg.audiomeeting.joiner.selfleave"));
		}
		// finish runs after the broadcast is sent in either branch.
		activity.finish();
	}
}
