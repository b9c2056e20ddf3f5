/*
 * Opens the country flag picker for a result. The chosen country returns to the bind-account
 * activity's onActivityResult under request code 2.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class BindCountryClickListener implements View.OnClickListener {
	BindCountryClickListener(BindAccountActivity act) {
		mAct=act;
	}

	@Override
	public void onClick(View arg0) {
		mAct.startActivityForResult(new Intent(mAct, CountryflagActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION), 2);
	}

	private final BindAccountActivity mAct;
}
