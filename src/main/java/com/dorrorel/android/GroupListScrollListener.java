/*
 * Tells the contact adapter whether the list is scrolling and redraws the list once scrolling
 * stops. On every scroll-state change it also reloads the activity's content from a saved state
 * bundle.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.AbsListView;

class GroupListScrollListener implements AbsListView.OnScrollListener {
	final ContactPickerGroupActivity activity;
	GroupListScrollListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 0 is SCROLL_STATE_IDLE, so any other state counts as scrolling.
		boolean scrolling = scrollState != 0;
		Bundle bundle = activity.getStateBundle();
		if (view == activity.listViewContacts) {
			activity.adapter.setScrolling(scrolling);
			if (!scrolling) {
				activity.adapter.notifyDataSetChanged();
			}
		}
		activity.loadContent(bundle);
	}
}
