/*
 * Negative button of the typed-code dialog, which the country picker opens for the entry with no
 * code.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CountryPickerCodeCancelListener implements DialogInterface.OnClickListener {
	final CountryPickerListItemClickListener owner;
	CountryPickerCodeCancelListener(CountryPickerListItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes. The country list stays open with no result.
		dialog.dismiss();
	}
}
