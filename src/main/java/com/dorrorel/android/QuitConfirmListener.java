/*
 * Confirms quitting: it closes any progress dialog that is showing, finishes the activity and
 * stops InteractionService.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.Logger;

class QuitConfirmListener implements DialogInterface.OnClickListener
{
	final SimpleLoginQuitClickListener parentListener;
	
	QuitConfirmListener(SimpleLoginQuitClickListener parent)
	{
		parentListener = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The dialog is dismissed before finish so it does not stay attached to a finishing
		// activity, and the field is cleared so it is not reused.
		if (parentListener.activity.progressDialog != null && parentListener.activity.progressDialog.isShowing())
		{
			parentListener.activity.progressDialog.dismiss();
			parentListener.activity.progressDialog = null;
		}
		parentListener.activity.finish();
		
		Intent intent = new Intent(parentListener.activity, InteractionService.class);
		parentListener.activity.stopService(intent);
		Logger.log("LOGIN", "stopService");
	}
}
