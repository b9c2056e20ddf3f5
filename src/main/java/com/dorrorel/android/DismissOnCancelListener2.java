package com.dorrorel.android;

import android.content.DialogInterface;

class DismissOnCancelListener2 implements DialogInterface.OnCancelListener {
	DismissOnCancelListener2(MonitorPrepareReplyReceiver receiver) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
