/*
 * Dialog button handler that only dismisses its dialog; the receiver passed to the constructor is
 * not kept.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MonitorPrepareDismissOnClickListener implements DialogInterface.OnClickListener {
	MonitorPrepareDismissOnClickListener(MonitorPrepareReplyReceiver receiver) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
