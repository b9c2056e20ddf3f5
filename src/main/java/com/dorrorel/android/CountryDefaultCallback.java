/*
 * Choice action for the first picker entry: it restores the monitor-target label, hides the
 * country code layout and clears isMobileProfile, undoing what the country callbacks set.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class CountryDefaultCallback implements ChoiceAction {
	
	final CountryPickerClickListener owner;

	CountryDefaultCallback(CountryPickerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void perform() {
		owner.activity.targetLabel.setText(R.string.TextViewMonitorTarget);
		owner.activity.countryCodeLayout.setVisibility(View.GONE);
		owner.activity.isMobileProfile = false;
	}
}
