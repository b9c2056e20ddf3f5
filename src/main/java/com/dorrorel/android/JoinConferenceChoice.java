package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.Action2;

class JoinConferenceChoice implements Action2{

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
