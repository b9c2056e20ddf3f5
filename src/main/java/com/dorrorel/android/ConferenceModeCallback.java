/*
 * A choice action for the country picker entry that switches the join form back from mobile-number
 * mode to conference-number mode.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class ConferenceModeCallback implements ChoiceAction
{
	final CountryPickClickListener owner;
	ConferenceModeCallback(CountryPickClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void perform()
	{
		this.owner.activity.conferenceNumView.setText(R.string.TextViewConNum);
		this.owner.activity.countryCodeLayout.setVisibility(View.GONE);
		// When isMobile is false, the join click does not prefix the typed number with the chosen
		// country code.
		this.owner.activity.isMobile = false;
	}

}
