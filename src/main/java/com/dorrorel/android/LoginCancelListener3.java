/*
 * When the login progress dialog is cancelled, drops the activity's reference to it so
 * LoginReceiver builds a fresh one next time.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LoginCancelListener3 implements DialogInterface.OnCancelListener {
	final LoginReceiver receiver;
	LoginCancelListener3(LoginReceiver loginreceiver) {
		receiver = loginreceiver;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		receiver.activity.progressDialog = null;
	}
}
