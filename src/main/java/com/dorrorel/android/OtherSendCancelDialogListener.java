/*
 * On cancel, clears activity.dialog, which OtherSendReceiver checks before showing a new prompt,
 * and then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  其它用户的轨迹，dialg的取消按钮
 */
class OtherSendCancelDialogListener implements DialogInterface.OnCancelListener {

	final OtherSendTripActivity activity;

	OtherSendCancelDialogListener(OtherSendTripActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		activity.dialog = null;
		activity.finish();
	}

}
