/*
 * Choice action for one listed country: it switches the prepare screen to mobile mode, fills the
 * country code field with codes[index] and makes its layout visible.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class CountryCodeCallback implements ChoiceAction {
	
	final CountryPickerClickListener owner;
	private final String[] codes;
	private final int index;

	CountryCodeCallback(CountryPickerClickListener owner, String[] codes, int index) {
		this.owner = owner;
		this.codes = codes;
		this.index = index;
	}
	
	@Override
	public void perform() {
		owner.activity.targetLabel.setText(R.string.TextViewProfileMobile);
		owner.activity.countryCodeEdit.setText(codes[index]);
		owner.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		owner.activity.isMobileProfile = true;
	}
}
