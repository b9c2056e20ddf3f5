/*
 * Refreshes the volume display on message 1 and repeats every 100 ms while the call stays
 * connected.
 */
package com.dorrorel.android;

import android.os.Handler;
import android.os.Message;

class VolumeRefreshHandler extends Handler {

	final PhonecallActivity activity;

	VolumeRefreshHandler(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateVolume();
			if (activity.callConnected) {
				// Once `callConnected` turns false, no further message is scheduled and the loop
				// stops.
				sendEmptyMessageDelayed(1, 100);
			}
			break;
		}
	}

}
