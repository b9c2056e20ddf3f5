/*
 * Closes the custom country-code dialog without changing anything on the join screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CustomCodeCancelListener implements DialogInterface.OnClickListener {
	final OtherOptionCallback owner;

	CustomCodeCancelListener(OtherOptionCallback owner2) {
		owner = owner2;
	}

	@Override
	public void onClick(final DialogInterface dialog,
			final int which) {
		dialog.dismiss();
	}
}
