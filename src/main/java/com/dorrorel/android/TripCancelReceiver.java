/*
 * Handles the broadcast saying the other side cancelled the trip request. If the user has neither
 * agreed nor cancelled, it marks the request cancelled, dismisses any cancel dialog that is
 * showing, and shows a notice. Cancelling that notice finishes the activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Logger;

class TripCancelReceiver extends BroadcastReceiver {

	final OtherComeTripActivity activity;
	
	TripCancelReceiver(OtherComeTripActivity ac) {
		super();
		this.activity = ac;
	}
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.othertrip.getcancel.otherdb")) {
			Logger.log("loc", "收到拒绝请求");
			// Both flags are checked so no notice appears after the user has already answered;
			// setting cancelled also makes a later agree click do nothing.
			if (!this.activity.agreed && !this.activity.cancelled) {
				this.activity.cancelled = true;
				if (this.activity.cancelDialog != null && this.activity.cancelDialog.isShowing()) {
					this.activity.cancelDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle(R.string.DialogTitleInfo);
				builder.setMessage("对方取消了行程请求");
				builder.setNegativeButton(R.string.DialogButtonClose, new TripCancelDialogListener(this));
				builder.setOnCancelListener(new TripCancelFinishListener(this));
				this.activity.cancelDialog = builder.show();
			}
		}
	}

}
