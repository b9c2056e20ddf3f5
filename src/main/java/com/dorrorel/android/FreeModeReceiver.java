/*
 * Receiver tied to a function activity that reacts to two action strings. A free-mode update takes
 * the activity's state bundle, rebuilds its listeners and reloads content from that bundle. A
 * title update refreshes the sub adapter, and only if one exists.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FreeModeReceiver extends BroadcastReceiver {
	final SimpleFunctionActivity activity;
	public FreeModeReceiver(SimpleFunctionActivity a) {
		activity = a;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String act = arg1.getAction();
		if (act.equals("com.dorrorel.android.msg.freemode.update")) {
            Bundle bundle = activity.getStateBundle();
            activity.initListeners();
            activity.loadContent(bundle);
		}
		else if ( act.equals("com.dorrorel.android.msg.title.update")) {
			if (activity.subAdapter != null)
				activity.subAdapter.notifyDataSetChanged();
		}
	}

}
