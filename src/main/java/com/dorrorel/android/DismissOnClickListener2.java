package com.dorrorel.android;

import android.content.DialogInterface;

class DismissOnClickListener2 implements DialogInterface.OnClickListener {
	DismissOnClickListener2(MonitorPrepareReplyReceiver receiver) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
