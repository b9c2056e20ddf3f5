/*
 * OK handler for the free-entry country code dialog: it puts the typed code into the prepare
 * screen and marks the profile as mobile.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class CountryCodeConfirmListener implements DialogInterface.OnClickListener {
	
	final CountryCodeInputCallback owner;
	private final EditText input;

	CountryCodeConfirmListener(CountryCodeInputCallback owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = input.getText().toString();
		// Empty input returns early and leaves the screen unchanged, so the previous mode stays in
		// effect.
		if (number == null || number.length() == 0) {
			return;
		}
		
		owner.owner.activity.targetLabel.setText(R.string.TextViewProfileMobile);
		owner.owner.activity.countryCodeEdit.setText(number);
		// This hides the countryCodeEdit view itself; countryCodeLayout's visibility is left as it
		// was.
		owner.owner.activity.countryCodeEdit.setVisibility(View.GONE);
		owner.owner.activity.isMobileProfile = true;
	}
}
