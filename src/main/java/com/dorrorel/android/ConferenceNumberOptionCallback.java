/*
 * One entry of the country-code picker. It switches the join screen back to entering a conference
 * number.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class ConferenceNumberOptionCallback implements ChoiceAction {
	final CountryCodePickerClickListener owner;

	ConferenceNumberOptionCallback(CountryCodePickerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void perform() {
		owner.activity.conferenceNumView.setText(R.string.TextViewConNum);
		owner.activity.countryCodeLayout.setVisibility(View.GONE);
		// With isMobile false, JoinMeetingClickListener does not prefix the typed country code. At
		// most the region-86 rule still applies.
		owner.activity.isMobile = false;
	}
}
