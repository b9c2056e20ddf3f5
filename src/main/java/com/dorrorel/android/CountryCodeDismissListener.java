/*
 * Cancel handler for the free-entry country code dialog; it only dismisses, so the prepare screen
 * stays unchanged.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeDismissListener implements DialogInterface.OnClickListener {
	
	final CountryCodeInputCallback owner;

	CountryCodeDismissListener(CountryCodeInputCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
