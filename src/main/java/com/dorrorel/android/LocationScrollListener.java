/*
 * Tells the contact or phone adapter whether its list is scrolling and refreshes that list once
 * scrolling stops. It then asks the activity to load content from its current state bundle.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.AbsListView;

class LocationScrollListener implements AbsListView.OnScrollListener {

	final OtherLocationActivity activity;
	
	LocationScrollListener(OtherLocationActivity ac) {
		this.activity = ac;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int
			visibleItemCount, int totalItemCount) {
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		boolean scrolling = false;
		// Both touch scrolling and flinging count as scrolling; only SCROLL_STATE_IDLE clears the
		// flag.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scrolling = true;
		}
		
		Bundle bd = this.activity.getStateBundle();
		
		if (view == this.activity.contactListView) {
			this.activity.contactAdapter.setScrolling(scrolling);
			if (!scrolling) {
				// Redrawing on idle lets the adapter fill in rows it handled differently while the
				// flag was set.
				this.activity.contactAdapter.notifyDataSetChanged();
			}
		} else if (view == this.activity.phoneListView) {
			this.activity.phoneAdapter.setScrolling(scrolling);
			if (!scrolling) {
				this.activity.phoneAdapter.notifyDataSetChanged();
			}
		}

		// loadContent runs on every scroll state change, including changes from a view that is
		// neither list.
		this.activity.loadContent(bd);
	}

}
