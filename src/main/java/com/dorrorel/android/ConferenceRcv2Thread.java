/*
 * Remote frame loop. While the activity runs, it waits on the rcv2 monitor, and each wake requests
 * a frame from remoteGLView. The first wake with remote receiving enabled sets remoteBackgroundSet
 * and posts the background change to the UI thread. A wake after running is cleared skips the
 * frame and ends the loop.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class ConferenceRcv2Thread extends Thread {
	final ConferenceActivity activity;

	ConferenceRcv2Thread(ConferenceActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			if (activity.rcv2 == null) {
				continue;
			}
			synchronized (activity.rcv2) {
				try {
					activity.rcv2.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!activity.running) {
					continue;
				}
				Logger.log("CONFERENCE", "rcv2!");
				if(activity.remoteRcvEnabled && activity.remoteBackgroundSet == false) {
					activity.remoteBackgroundSet = true;
                 	 activity.uiHandler.post(new ConferenceRcv2Runnable(this));
				 } 
					activity.remoteGLView.requestFrame();
			}
		}
	}

}
