/*
 * Shows the fast monitor list. It reloads the activity's records, creates the shared adapter once
 * and then reuses it, and points the adapter at activity.cameraList. Row taps go to
 * FastMonitorItemClickListener, which reads the same monitorHelper and cameraList.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.FastMonitorAdapter;

class FastMonitorClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;

	FastMonitorClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadValidRecords();
		// The adapter is created only on first use, so its state, including the pending action,
		// carries over between openings.
		if (activity.monitorHelper == null) {
			activity.monitorHelper = new FastMonitorAdapter(activity);
		}
		activity.monitorHelper.setItems(activity.cameraList);
					
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
		.setTitle(R.string.TextViewFastMonitor)
		.setNegativeButton(R.string.ButtonCancel, new FastMonitorDismissListener(this))
		.setAdapter(activity.monitorHelper, new FastMonitorItemClickListener(this));
		
		// The settings button is added only when fast monitor is not disabled in globalData.
		if (!activity.globalData.fastMonitorDisabled) {
			builder.setPositiveButton(R.string.ButtonFastMonitorSettings, 
				new FastMonitorAddListener(this));
		}
		
		builder.show();
	}
}
