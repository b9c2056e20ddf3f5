/*
 * Hands each list row that scrolls off screen to the message adapter for unbinding before it is
 * reused.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AbsListView;

class ViewRecycleListener implements AbsListView.RecyclerListener {
	
	final MessageActivity activity;
	
	ViewRecycleListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Runs when the list moves the row to its scrap heap, so the view is released before
		// another message binds to it.
		activity.messageAdapter.unbindView(view);
	}
}
