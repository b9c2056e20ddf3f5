/*
 * Each click builds a new confirm dialog. The OK path is handled by QuitConfirmListener, which
 * receives this listener rather than the activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class SimpleLoginQuitClickListener implements View.OnClickListener
{
	final SimpleLoginActivity activity;
	
	SimpleLoginQuitClickListener(final SimpleLoginActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View view)
	{
		// Asks before quitting; cancelling only closes the dialog.
		new AlertDialog.Builder(activity)
			.setTitle(R.string.DialogTitleInfo)
			.setMessage(R.string.DialogMessageConfirmQuit)
			.setPositiveButton(R.string.ButtonOK, new QuitConfirmListener(this))
			.setNegativeButton(R.string.ButtonCancel, null)
			.show();
	}
}
