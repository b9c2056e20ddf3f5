/*
 * Refreshes the group contact picker when a status-update broadcast arrives and ignores other
 * actions. With the "new" extra true it rebuilds the listeners before reloading. Otherwise it
 * re-runs the adapter's filter with a null constraint, if an adapter exists, and then reloads.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GroupStatusReceiver extends BroadcastReceiver {
	final ContactPickerGroupActivity activity;
	public GroupStatusReceiver(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.status.update")) {
			if (intent.getBooleanExtra("new", false)) {
				// Both branches capture the state bundle first and hand it to loadContent.
				Bundle bundle = activity.getStateBundle();
				activity.initListeners();
				activity.loadContent(bundle);
			} else {
				Bundle bundle = activity.getStateBundle();
				if (activity.adapter != null)
					activity.adapter.getFilter().filter(null);
				activity.loadContent(bundle);
			}
		}

	}
}
