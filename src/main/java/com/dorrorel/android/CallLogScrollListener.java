/*
 * Leaves onScroll empty. Every scroll-state change reads the activity's state bundle and passes it
 * back to loadContent, and only on reaching idle is the adapter also told that its data changed,
 * so the rows are redrawn.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.widget.AbsListView;

/**
 * Redraws the call log rows once scrolling stops, keeping the list state as the other list
 * screens do.
 */
class CallLogScrollListener implements AbsListView.OnScrollListener
{
	final CallLogActivity activity;
	
	CallLogScrollListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		Bundle bundle = activity.getStateBundle();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
		activity.loadContent(bundle);
	}
}
