/*
 * A choice action for one listed country in the picker. It puts the form in mobile mode and writes
 * that country's code into the code field.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class MobileCountryCallback implements ChoiceAction
{
	final CountryPickClickListener owner;
	
	private final String[] countryCodes;
	private final int index;
	
	MobileCountryCallback(CountryPickClickListener owner, String[] countryCodes, int index)
	{
		this.owner = owner;
		this.countryCodes = countryCodes;
		this.index = index;
	}

	@Override
	public void perform()
	{
		this.owner.activity.conferenceNumView.setText(R.string.TextViewProfileMobile);
		// The code is looked up when the action runs, from the shared array, using the index fixed
		// at construction.
		this.owner.activity.countryCodeEdit.setText(this.countryCodes[index]);
		this.owner.activity.countryCodeLayout.setVisibility(View.VISIBLE);
		this.owner.activity.isMobile = true;
	}

}
