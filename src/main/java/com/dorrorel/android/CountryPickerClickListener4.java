/*
 * Click handler that opens CountryPickerActivity from LoginCtActivity for a result, so the picked
 * country returns to that activity under request code 2.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CountryPickerClickListener4 implements View.OnClickListener {
	final LoginCtActivity activity;
	CountryPickerClickListener4(LoginCtActivity loginctactivity) {
		activity = loginctactivity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivityForResult(
				new Intent(activity, CountryPickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION), 
				2
		);
	}
}
