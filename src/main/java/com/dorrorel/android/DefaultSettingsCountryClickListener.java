/*
 * Opens the country picker for a result, and its reply comes back to the settings activity tagged
 * with request code 2.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class DefaultSettingsCountryClickListener implements View.OnClickListener {
	final DefaultSettingsActivity activity;
	DefaultSettingsCountryClickListener(DefaultSettingsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.startActivityForResult(
				new Intent(activity, CountryPickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION),
				2);
	}
}
