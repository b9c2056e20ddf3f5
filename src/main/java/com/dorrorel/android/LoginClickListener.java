/*
 * Validates the login form and starts a login by broadcast. It builds the user id, optionally
 * joining the chosen country code and resolving the result to a domain, and then checks the id and
 * the password. It shows a cancellable progress dialog wired to LoginCancelListener and
 * LoginProgressCancelListener. Finally it sends the id, password, network type and ip text to
 * receivers in this package.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class LoginClickListener implements View.OnClickListener {
    final SimpleLoginActivity activity;
    
    LoginClickListener(SimpleLoginActivity activity) {
      this.activity = activity;
    }
    
    public void onClick(View v) {
        Logger.info("SimpleLoginActivity", "btnLogin Clicked");
         
        String countryCodeText = activity.countryCodeEdit.getText().toString().trim();
        String userId = activity.userIdEdit.getText().toString().trim();
        String userPwd = activity.userPwdEdit.getText().toString();
        // Stored on the activity and read back below as the "ip" extra.
        activity.pendingNumber = activity.loginIpEdit.getText().toString().trim();
        
        // Only when a listed or typed country was chosen is the code combined with the id. A
        // resolved domain then replaces the number; otherwise the combined number is used as the
        // id.
        if (activity.countryPrefixed) {
	        String phoneNum = StringUtils.buildFullNumber(countryCodeText, userId);
	        String domain = NameResolver.resolveUserId(activity, phoneNum);
	        if (domain != null)
				userId = domain;
			else
				userId = phoneNum;
        }
        
        if (!StringUtils.isValidUserId(userId)) {
        	new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleError)).setMessage(activity.getString(R.string.DialogMessageUserIdEmpty)).setNeutralButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
        else if (!(userPwd.trim().matches("[0-9a-zA-Z]{6,20}") || userPwd.trim().matches(""))) {
        	new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleError)).setMessage(activity.getString(R.string.DialogMessageUserPwdEmpty)).setNeutralButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
        else {
			// An existing dialog is reused, so repeated clicks do not stack progress dialogs;
			// LoginProgressCancelListener clears this field before cancelling.
			if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setTitle(activity.getString(R.string.DialogTitleLogin));
                activity.progressDialog.setMessage(activity.getString(R.string.DialogMessageLogin));
                activity.progressDialog.setCancelable(true);
                activity.progressDialog.setOnCancelListener(new LoginCancelListener(this));
                activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.DialogButtonCancel), new LoginProgressCancelListener(this));
                activity.progressDialog.show();
            }
			
			int network = activity.globalData.networkType;
			Logger.info("SimpleLoginActivity", String.format("%s, %d",   userId, network));
			
			Intent intent = new Intent("com.dorrorel.android.msg.login");
			Bundle data = new Bundle();
			data.putString("userId", userId);
		    data.putString("userPwd", userPwd);
		    data.putInt("network", network);
		    data.putString("ip", activity.pendingNumber);
		    intent.putExtras(data);
			// Limits delivery of the broadcast to receivers in this app's own package.
			intent.setPackage(activity.getPackageName());
			activity.sendBroadcast(intent);
        }
    }
}
