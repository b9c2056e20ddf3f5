/*
 * Switches the join form back to conference-number mode: the conference label is shown, the
 * country code row is hidden and mobileMode is cleared.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class JoinConferenceChoice implements ChoiceAction{

	JoinConferenceChoice(JoinCountryPicker owner) {
		this.owner=owner;
	}
	@Override
	public void perform() {		
        owner.mAct.conNumTextView.setText(R.string.TextViewConNum);
		
		owner.mAct.countryCodeLayout.setVisibility(View.GONE);
		owner.mAct.mobileMode = false;
	}
	final JoinCountryPicker owner;	
}
