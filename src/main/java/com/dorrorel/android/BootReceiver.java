/*
 * Starts InteractionService when the application's autoStart flag is set and stops it otherwise.
 * The application context must be a GlobalData, or the cast throws a ClassCastException.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

public class BootReceiver extends BroadcastReceiver {
	public BootReceiver() {
		Logger.log("BootReceiver", "<init>");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("BootReceiver", "onReceive");
		Logger.log("BootReceiver", context.toString());
		GlobalData application = (GlobalData) context.getApplicationContext();
		if (application.autoStart) {
			Intent sIntent = new Intent(context, InteractionService.class);
			context.startService(sIntent);
		} else {
			application.stopService(new Intent(application,
					InteractionService.class));
		}
	}
}
