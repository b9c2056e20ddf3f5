/*
 * Handles the login button. It reads the form and, in mobile mode, combines the country code with
 * the typed id. It then checks the id and password, shows a progress dialog and broadcasts the
 * credentials. An error dialog stops the flow before anything is sent.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

class LoginClickListener2 implements View.OnClickListener
{
	final LoginActivity activity;
	
	LoginClickListener2(final LoginActivity parent)
	{
		activity = parent;
	}

	@Override
	public void onClick(View view)
	{
		Logger.log("LOGIN", "btnLogin Clicked");

		String mobile = activity.mobileField.getText().toString().trim();
		String userId = activity.userIdField.getText().toString().trim();
		// The raw password is what gets sent; only the format check below uses a trimmed copy.
		String userPwd = activity.passwordField.getText().toString();
		if (activity.mobileMode)
		{
			userId = StringUtils.resolveUserId(mobile, userId);
		}
		
		if (!StringUtils.isNotEmpty(userId))
		{
			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleError))
				.setMessage(activity.getString(R.string.DialogMessageUserIdEmpty))
				.setNeutralButton(activity.getString(R.string.DialogButtonClose), null)
				.show();
		}
		else
		{
			// After trimming, the password must be 6 to 20 ASCII letters or digits: "abc123"
			// passes, while "abc12" and "abc 123" fail.
			if (!userPwd.trim().matches("[0-9a-zA-Z]{6,20}"))
			{
				new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleError))
					.setMessage(activity.getString(R.string.DialogMessageUserPwdEmpty))
					.setNeutralButton(activity.getString(R.string.DialogButtonClose), null)
					.show();
			}
			else
			{
				// A dialog the activity already holds is reused, so repeated taps do not stack
				// progress dialogs.
				if (activity.progressDialog == null)
				{
					activity.progressDialog = new ProgressDialog(activity);
					activity.progressDialog.setTitle(activity.getString(R.string.DialogTitleLogin));
					activity.progressDialog.setMessage(activity.getString(R.string.DialogMessageLogin));
					activity.progressDialog.setCancelable(true);
					// Cancelling with back sends the cancel broadcast; the Cancel button first
					// clears the field and then cancels too.
					activity.progressDialog.setOnCancelListener(new LoginCancelListener2(this));
					activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
							activity.getString(R.string.DialogButtonCancel), new LoginDialogCancelListener(this));
					activity.progressDialog.show();
				}

				int network = activity.networkSpinner.getSelectedItemPosition();
				Logger.log("LOGIN", String.format("%s, %d", userId, network));

				Intent loginIntent = new Intent("com.dorrorel.android.msg.login");
				// setPackage limits delivery to receivers in this app's own package.
				loginIntent.setPackage(activity.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putString("userId", userId);
				bundle.putString("userPwd", userPwd);
				bundle.putInt("network", network);
				loginIntent.putExtras(bundle);
				activity.sendBroadcast(loginIntent);
			}
		}
	}
}
