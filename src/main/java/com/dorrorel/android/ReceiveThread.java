/*
 * Each notify on the buffer object draws one frame: the thread waits while holding the buffer's
 * monitor, then sets pendingFlag and asks the video view for a frame.
 */
package com.dorrorel.android;

/**
 * Waits for notify() on activity.rcv (a new received frame) and has the video view draw it. It
 * ends once running is false.
 */
class ReceiveThread extends Thread {

	final PhonecallActivity activity;

	ReceiveThread(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.running) {
			// rcv is read once into a local, so the wait and the synchronized block use the same
			// object even if the field is replaced.
			java.nio.Buffer buffer = activity.rcv;
			if (buffer == null) {
				continue;
			}
			synchronized (buffer) {
				try {
					buffer.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Checked again after waking, so the notify that ends the screen does not start a
				// draw; the loop condition then exits.
				if (!activity.running) {
					continue;
				}
				activity.pendingFlag = true;
				activity.videoView.requestFrame();
			}
		}
	}
}
