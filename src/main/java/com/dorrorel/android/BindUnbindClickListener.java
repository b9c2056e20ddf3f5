/*
 * Unbind button. It sends the delete-mobile broadcast with no extras and leaves the handling and
 * any screen update to whatever receives it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Unbinds the mobile number bound to the account (the bindNumber shown on the screen).
 */
class BindUnbindClickListener implements View.OnClickListener {
	BindUnbindClickListener(BindAccountActivity act) {
		mAct=act;
	}
	@Override
	public void onClick(View arg0) {
		mAct.sendBroadcast(new Intent(
				"com.dorrorel.android.msg.delete.mobile"));
	}
	private final BindAccountActivity mAct;
}
