/*
 * Sets the number label of ConferenceJoinActivity to one of two states, chosen by the code given
 * at construction. Null hides the country row and clears isMobile; any other value shows the row,
 * fills in that code and sets isMobile.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

/**
 * Choice of ConferenceJoinHost: a null code switches back to a conference number, any other code
 * to a mobile number with that country code.
 */
class ConferenceJoinChoice implements ChoiceAction {

	final ConferenceJoinHost owner;
	private final String code;

	ConferenceJoinChoice(ConferenceJoinHost owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void perform() {
		if (code == null) {
			owner.activity.numView.setText(R.string.TextViewConNum);
			owner.activity.countryRow.setVisibility(View.GONE);
			owner.activity.isMobile = false;
		} else {
			owner.activity.numView.setText(R.string.TextViewProfileMobile);
			owner.activity.countryEdit.setText(code);
			owner.activity.countryRow.setVisibility(View.VISIBLE);
			owner.activity.isMobile = true;
		}
	}
}
