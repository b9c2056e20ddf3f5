/*
 * Switches the join form into mobile mode, with the code at the given index filled into the
 * country code field and that row shown.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class JoinCountryChoice implements ChoiceAction{
	JoinCountryChoice(JoinCountryPicker ownerAdapter, String[] cus,
			int k) {
		owner=ownerAdapter;
		codes=cus;
		index=k;
	}
	@Override
	public void perform() {
		owner.mAct.conNumTextView.setText(R.string.TextViewProfileMobile);
		
		// The picker only builds indexes below the shortest resource array, so this lookup stays
		// in range.
		owner. mAct.countryCodeEdit.setText(codes[index]);
		owner.mAct.countryCodeLayout.setVisibility(View.VISIBLE);
		owner.mAct.mobileMode = true;
	}
	final JoinCountryPicker owner;
	private final String[] codes;
	private final int index;
}
