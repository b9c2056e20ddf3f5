/*
 * Applied when a country is picked: it sets the mobile label, puts the code at the stored index
 * into the country code field, shows the code row and sets the mobile flag, so JoinClickListener
 * formats the number with that code.
 */
package com.dorrorel.android;

import android.view.View;

class CountryOptionCallback implements com.dorrorel.android.util.ChoiceAction {
	final MulticastJoinCountryPickerClickListener owner;
	private final String[] countryCodes;
	private final int index;

	CountryOptionCallback(final MulticastJoinCountryPickerClickListener x0, final String[] code,
			final int i0) {
		owner = x0;
		countryCodes = code;
		index = i0;
	}

	@Override
	public void perform() {
		owner.activity.vsirNumView.setText(R.string.TextViewProfileMobile);
		owner.activity.countryCodeEdit.setText(countryCodes[index]);
		owner.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		owner.activity.isMobileProfile = true;
	}
}
