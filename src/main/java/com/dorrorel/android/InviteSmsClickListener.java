/*
 * Builds a VIEW intent typed for the messaging directory, prefilled with the fixed invitation body
 * and the callee's id as the address.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the messaging app with an invitation to the callee, then closes the call screen.
 */
class InviteSmsClickListener implements DialogInterface.OnClickListener {

	final OutgoingCallReceiver owner;

	InviteSmsClickListener(OutgoingCallReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.putExtra("sms_body", "嗨，我正在使用一款叫视讯通的手机软件，可免费拨打视频电话，挺不错的，下载地址http://wap.vendor.example/xz.htm");
		intent.putExtra("address", owner.activity.calleeId);
		intent.setType("vnd.android-dir/mms-sms");
		// The messaging screen is started before the dialog closes and the call screen finishes;
		// with no app for this type, startActivity throws ActivityNotFoundException.
		owner.activity.startActivity(intent);
		dialog.dismiss();
		owner.activity.finish();
	}
}
