/*
 * Runnable that fits MessageActivity to its current window size. It hides the top and bottom bars
 * when the message area shrinks, and it moves an open emoji popup so it sits just above the input.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.ViewGroup;

class PopupLayoutUpdater implements Runnable {

	final MessageActivity	activity;

	PopupLayoutUpdater(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void run() {
		// Hide the bars while the soft keyboard takes a large part of the window
		if (activity.messageArea.getHeight() / (double) activity.getWindow().getDecorView().getHeight() < 0.8) {
			// For example, a 700 px message area in a 1000 px window gives 0.7, which is below
			// 0.8, so both bars are hidden.
			activity.topBar.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.GONE);
		} else {
			activity.topBar.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.VISIBLE);
		}
		final float scale = activity.getResources().getDisplayMetrics().density;
		// The height is 160 dp in pixels, for example 320 at density 2. Shifting up by the input
		// height plus this height places the popup just above the input.
		int pheight = (int) (scale * 160.0F);
		if (activity.smilesPopup != null && activity.smilesPopup.isShowing()
				&& activity.smilesPopup.getContentView() == activity.smilesView)
			activity.smilesPopup.update(activity.inputText, 0, -(activity.inputText.getHeight() + pheight),
					ViewGroup.LayoutParams.MATCH_PARENT, pheight);
	}
}
