/*
 * Cancel button on the login progress dialog. It clears the activity's reference, then cancels the
 * dialog, which also runs its cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener
{
	final LoginClickListener2 parentListener;
	
	LoginDialogCancelListener(LoginClickListener2 parent)
	{
		parentListener = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parentListener.activity.progressDialog = null;
		dialog.cancel();
	}
}
