/*
 * Settings button of the fast monitor list: it starts FastMonitorEditActivity for a result, with
 * request code 12345 and no extras. The edit path in FastMonitorItemClickListener uses the same
 * request code but fills in the record's fields.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastMonitorAddListener implements DialogInterface.OnClickListener {
	
	final FastMonitorClickListener owner;

	FastMonitorAddListener(FastMonitorClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity, FastMonitorEditActivity.class)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		owner.activity.startActivityForResult(intent, 12345);
	}
}
