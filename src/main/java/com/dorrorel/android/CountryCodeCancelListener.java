/*
 * Handles the cancel button of the custom country code dialog by dismissing it without reading the
 * entered code.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeCancelListener implements DialogInterface.OnClickListener {
	final CustomCountryCodeCallback owner;

	CountryCodeCancelListener(CustomCountryCodeCallback x0) {
		owner = x0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
