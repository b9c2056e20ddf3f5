/*
 * Runs when the login progress dialog is cancelled. It broadcasts the login-cancel action, then
 * replaces the activity's progressDialog with a new "canceling" dialog that the user cannot
 * dismiss.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginClickListener owner;
    
    LoginCancelListener(LoginClickListener owner) {
      this.owner = owner;
    }
    
    public void onCancel(DialogInterface dialog) {
    	owner.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.login.cancel"));
        owner.activity.progressDialog = new ProgressDialog(owner.activity);
        owner.activity.progressDialog.setTitle(owner.activity.getString(R.string.DialogTitleCanceling));
        owner.activity.progressDialog.setMessage(owner.activity.getString(R.string.DialogMessageCanceling));
        // Not cancellable, so back cannot close this dialog the way it closed the login one.
        owner.activity.progressDialog.setCancelable(false);
        owner.activity.progressDialog.show();
    }
}
