package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity	activity;

	ListItemClickListener(MainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position indexes activity.items directly, so items must stay in the adapter's order.
		activity.items.get(position).getAction().perform();
	}

}
