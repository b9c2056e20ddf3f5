/*
 * List item handler that runs the Action of the tapped entry in SimpleSettingListActivity's items
 * list.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ActionMenuEntry;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final SimpleSettingListActivity	activity;

	ListItemClickListener(SimpleSettingListActivity callingActivity) {
		activity = callingActivity;
	}

	/**
	 * position indexes items directly, so the adapter must list the items in the same order. Each
	 * entry must also be an ActionMenuEntry, or the cast fails.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((ActionMenuEntry) activity.items.get(position)).getAction().execute();
	}

}
