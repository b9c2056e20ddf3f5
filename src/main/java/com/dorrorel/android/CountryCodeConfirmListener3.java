/*
 * Positive-button handler for the custom country-code dialog. It reads the typed code and, if it
 * is not empty, switches the login form into mobile mode by reaching the activity through the
 * parent chain.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class CountryCodeConfirmListener3 implements DialogInterface.OnClickListener
{
	final CountryOtherListener parent;
	private final EditText input;
	
	CountryCodeConfirmListener3(CountryOtherListener parent, EditText input)
	{
		this.parent = parent;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String countryCode =  input.getText().toString();
		// An empty entry leaves the form and mobileMode untouched, so the dialog just closes.
		if (countryCode != null && countryCode.length() != 0)
		{
			parent.parent.activity.userIdLabel.setText(R.string.TextViewProfileMobile);
			parent.parent.activity.mobileField.setText(countryCode);
			parent.parent.activity.mobileField.setVisibility(View.GONE);
			parent.parent.activity.mobileMode = true;
		}
	}		
}
