/*
 * Choice action for one country in the audio meeting join picker: when run, it switches the screen
 * to mobile-number mode and fills in that country's code.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class NewAudioMeetingJoinCountryOptionCallback implements ChoiceAction {
	final CountryCodePickerClickListener owner;

	NewAudioMeetingJoinCountryOptionCallback(CountryCodePickerClickListener owner,
			final String[] codes, final int index) {
		this.owner = owner;
		this.codes = codes;
		this.index = index;
	}

	/**
	 * The shared code array and this entry's position in it; index must be below codes.length when
	 * perform runs.
	 */
	private final String[] codes;
	private final int index;

	@Override
	public void perform() {
		owner.activity.conferenceNumView
				.setText(R.string.TextViewProfileMobile);
		owner.activity.countryCodeEdit.setText(codes[index]);
		owner.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		owner.activity.isMobile = true;
	}
}
