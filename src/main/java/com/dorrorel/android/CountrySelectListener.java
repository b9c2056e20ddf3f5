/*
 * Applies the country picked in a selection dialog to the registration screen. It makes the
 * password input visible, stores the dialing code that RegisterClickListener later uses to check
 * and format the number, and shows that code and the country's flag.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;

import com.dorrorel.android.location.CountryInfo;
import com.dorrorel.android.util.Logger;

class CountrySelectListener implements DialogInterface.OnClickListener {

	final NewSimpleRegistActivity activity;
	
	CountrySelectListener(NewSimpleRegistActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Logger.log("info-NewSimpleRegistActivity", "which="+which);
		// which is the tapped row index and is used directly to index countryList, so that list
		// must be in the same order as the dialog's items.
		CountryInfo country = (CountryInfo) this.activity.countryList.get(which);
		if (!this.activity.userPwdInput.isShown()) {
			this.activity.userPwdInput.setVisibility(View.VISIBLE);
		}
		
		this.activity.defaultCountryCode = country.getCountryCode();
		this.activity.countryCodeText.setText("+" + country.getCountryCode());
		this.activity.flagView.setBackgroundResource(country.getFlagResource());
	}

}
