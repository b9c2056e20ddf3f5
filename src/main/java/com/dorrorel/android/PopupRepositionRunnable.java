/*
 * Keeps the smiles popup above the input field while it shows smilesPopupView, at a height of 160
 * density-independent pixels.
 */
package com.dorrorel.android;

class PopupRepositionRunnable implements Runnable {
	final AudioMeetingActivity activity;

	PopupRepositionRunnable(AudioMeetingActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// At density 2.0, h is 320 px; the popup moves up by the field's height plus h, and width
		// -1 keeps its width.
		int h = (int) (activity.getResources().getDisplayMetrics().density * 160);
		if (activity.smilesPopup != null && activity.smilesPopup.isShowing() && activity.smilesPopup.getContentView() == activity.smilesPopupView) {
			activity.smilesPopup.update(activity.inputEdit, 0, -(activity.inputEdit.getHeight() + h), -1, h);
		}
	}

}
