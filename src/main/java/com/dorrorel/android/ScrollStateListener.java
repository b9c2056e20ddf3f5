/*
 * Scroll listener for the send-file lists. It tells the matching adapter whether its list is
 * moving and redraws the list when scrolling stops, then reloads content from a saved state
 * bundle.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final NewSendFileActivity activity;

	ScrollStateListener(NewSendFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, 
			int visibleItemCount, int totalItemCount) {	}

	@Override
	public void onScrollStateChanged(AbsListView view, int s) {

		// Any state other than idle, such as touch scrolling or a fling, counts as scrolling.
		boolean flag = true;
	
		if (s == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			flag = false;
		}

		// The bundle is taken before the adapter refresh and passed to loadContent afterward.
		// loadContent runs on every state change, even for a view that matches neither list.
		Bundle contentBundle = activity.getStateBundle();
		if (view == activity.contactListView) {
			activity.contactAdapter.setScrolling(flag);
			if (!flag) {
				activity.contactAdapter.notifyDataSetChanged();
			}
		} else if (view == activity.phoneListView) {
			activity.phoneAdapter.setScrolling(flag);
			if (!flag) {
				activity.phoneAdapter.notifyDataSetChanged();
			}
		}
		activity.loadContent(contentBundle);
	}
}
