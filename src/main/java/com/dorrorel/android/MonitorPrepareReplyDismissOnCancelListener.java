/*
 * Cancel handler that only dismisses the cancelled dialog; the receiver passed to the constructor
 * is not kept.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MonitorPrepareReplyDismissOnCancelListener implements DialogInterface.OnCancelListener {
	MonitorPrepareReplyDismissOnCancelListener(MonitorPrepareReplyReceiver receiver) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
