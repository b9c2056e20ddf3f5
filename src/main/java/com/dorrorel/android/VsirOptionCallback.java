/*
 * Applied when Vidnet is picked: sets the Vidnet number label, hides the country code row and
 * clears the mobile flag, so JoinClickListener skips country code formatting.
 */
package com.dorrorel.android;

import android.view.View;

class VsirOptionCallback implements com.dorrorel.android.util.ChoiceAction {
	final MulticastJoinCountryPickerClickListener owner;

	VsirOptionCallback(MulticastJoinCountryPickerClickListener x0) {
		owner = x0;
	}

	@Override
	public void perform() {
		owner.activity.vsirNumView.setText(R.string.TextViewVsirNum);
		owner.activity.countryCodeLayout.setVisibility(View.GONE);
		owner.activity.isMobileProfile = false;
	}
}
