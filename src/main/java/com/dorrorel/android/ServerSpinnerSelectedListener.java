/*
 * Keeps pendingText in step with the server spinner by mapping the selected position into ipList.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

class ServerSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
	final MulticastStartActivity activity;

	ServerSpinnerSelectedListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String[] ips = activity.ipList;
		int pos = position;
		// Out-of-range positions fall back to index 0; position 5 with 3 addresses picks the
		// first. ipList must not be empty.
		if (pos < 0 || pos >= ips.length) {
			pos = 0;
		}

		activity.pendingText = ips[pos];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
