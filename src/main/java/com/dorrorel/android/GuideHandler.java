/*
 * Handler for the guide's last-page overlay. Message 0 sets scrolling, shows the open layout and
 * focuses its button 500 ms later. Message 1 clears scrolling and hides the layout.
 */
package com.dorrorel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GuideHandler extends Handler {
	final GuideActivity activity;


	GuideHandler(GuideActivity activity) {
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.scrolling = true;
			activity.openLayout.setVisibility(View.VISIBLE);
			activity.openButton.postDelayed(new GuideFocusRunnable(this), 500L);
		} else if (msg.what == 1) {
			activity.scrolling = false;
			activity.openLayout.setVisibility(View.GONE);
		}
	}
}
