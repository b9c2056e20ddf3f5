package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeCancelListener3 implements DialogInterface.OnClickListener {
	final CountryItemClickListener4 owner;
	CountryCodeCancelListener3(CountryItemClickListener4 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes. The country list stays open with no result.
		dialog.dismiss();
	}
}
