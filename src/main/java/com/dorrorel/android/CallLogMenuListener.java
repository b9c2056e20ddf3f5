/*
 * Shows a confirmation dialog whose title and message come from resources. Its positive button
 * gets a new CallLogDeleteListener bound to the activity, and Cancel has no listener, so it only
 * closes the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

/**
 * Delete button and clear-log menu item. Nothing is deleted here; only the OK button, through
 * CallLogDeleteListener, clears the log.
 */
class CallLogMenuListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	CallLogMenuListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		new AlertDialog.Builder(activity)
				.setTitle(R.string.ButtonCallLog)
				.setMessage(R.string.DialogMessageDelete)
				.setPositiveButton(activity.getString(R.string.DialogButtonOK), new CallLogDeleteListener(activity))
				.setNegativeButton(activity.getString(R.string.DialogButtonCancel), null).show();
	}
}
