/*
 * The OK handler of the custom country code dialog. A non-empty entry switches the join form to
 * mobile mode with that code, the same state MobileCountryCallback sets for a listed country.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class CountryCodeOkListener implements DialogInterface.OnClickListener
{
	final NewConferenceJoinCountryCodeInputCallback owner;
	
	private final EditText input;
	
	CountryCodeOkListener(NewConferenceJoinCountryCodeInputCallback owner, EditText input)
	{
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String number = this.input.getText().toString();
		// An empty entry leaves the form as it was, so any earlier mode and country code stay in
		// place.
		if (number != null && number.length() != 0)
		{
			this.owner.owner.activity.conferenceNumView.setText(R.string.TextViewProfileMobile);
			this.owner.owner.activity.countryCodeEdit.setText(number);
			this.owner.owner.activity.countryCodeLayout.setVisibility(View.VISIBLE);
			this.owner.owner.activity.isMobile = true;
		}
	}

}
