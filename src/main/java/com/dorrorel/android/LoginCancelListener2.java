/*
 * Runs when the login progress dialog is cancelled. It broadcasts a login-cancel message and puts
 * up a non-cancelable cancelling dialog in place of the old one, which stays until other code
 * dismisses it.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class LoginCancelListener2 implements DialogInterface.OnCancelListener
{
	final LoginClickListener2 parentListener;
	
	LoginCancelListener2(LoginClickListener2 parent)
	{
		parentListener = parent;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		Intent loginIntent = new Intent("com.dorrorel.android.msg.login.cancel");
		parentListener.activity.sendBroadcast(loginIntent);

		// Overwriting progressDialog lets later code that closes it, such as QuitConfirmListener,
		// find this new dialog.
		parentListener.activity.progressDialog = new ProgressDialog(parentListener.activity);
		parentListener.activity.progressDialog.setTitle(parentListener.activity.getString(R.string.DialogTitleCanceling));
		parentListener.activity.progressDialog.setMessage(parentListener.activity.getString(R.string.DialogMessageCanceling));
		parentListener.activity.progressDialog.setCancelable(false);
		parentListener.activity.progressDialog.show();
	}
}
