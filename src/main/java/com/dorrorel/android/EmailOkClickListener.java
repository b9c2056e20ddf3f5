/*
 * Forwards the OK tap to BindEmailActivity.isActionAllowed and ignores its return value.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * OK on the email screen: checks the address and sends the bind request.
 */
class EmailOkClickListener implements View.OnClickListener {
	EmailOkClickListener(BindEmailActivity act) {
		mAct=act;
	}
	@Override
	public void onClick(View arg0) {
		mAct.isActionAllowed();
	}
	private final BindEmailActivity mAct;
}
