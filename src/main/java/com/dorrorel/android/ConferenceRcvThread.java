/*
 * Local frame loop. While the activity runs, it waits on the rcv monitor, and each wake requests a
 * frame from localGLView. The first wake with local receiving enabled sets localBackgroundSet and
 * posts the background change to the UI thread. A wake after running is cleared skips the frame
 * and ends the loop.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class ConferenceRcvThread extends Thread {
	final ConferenceActivity activity;

	ConferenceRcvThread(ConferenceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		while (activity.running) {
			if (activity.rcv == null) {
				continue;
			}
			synchronized (activity.rcv) {
				try {
					activity.rcv.wait();
					Logger.log("CONFERENCE", "rcv wait!");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!activity.running) {
					continue;
				}
				Logger.log("CONFERENCE", "rcv!");

				if (activity.localRcvEnabled && activity.localBackgroundSet == false) {
					activity.localBackgroundSet = true;
					activity.uiHandler.post(new ConferenceRcvRunnable(this));
				}
				activity.localGLView.requestFrame();
			}
		}
	}
}
