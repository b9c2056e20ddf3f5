package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ScrollViewEx;

/**
 * Runs after the fast-multicast slots are loaded and sets the scroll arrows for the filled form.
 */
class PostLoadTask implements Runnable {

	final FastMulticastSettingsActivity activity;

	PostLoadTask(FastMulticastSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollUpButton.setVisibility(activity.scrollView.getScrollY() > 0 ? View.VISIBLE : View.INVISIBLE);
		activity.scrollDownButton.setVisibility(activity.scrollView.canScrollDown() ? View.VISIBLE : View.INVISIBLE);
	}
}
