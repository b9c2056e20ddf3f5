/*
 * Cancel button of the login progress dialog: it clears the activity's reference and then cancels
 * the dialog, which also runs its LoginCancelListener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LoginProgressCancelListener implements DialogInterface.OnClickListener {
    final LoginClickListener owner;
    
    LoginProgressCancelListener(LoginClickListener owner) {
      this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which) {
    	owner.activity.progressDialog = null;
        dialog.cancel();
    }
    
}
