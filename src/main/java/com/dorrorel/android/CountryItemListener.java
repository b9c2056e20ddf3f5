/*
 * Action for one country entry in the picker, tied to a position in the country-code array.
 * Running it puts the login form into mobile mode with that code filled in.
 */
package com.dorrorel.android;

import android.view.View;

class CountryItemListener implements com.dorrorel.android.util.ChoiceAction
{
	final CountryPickerClickListener3 parent;
	private final String[] countryCodes;
	/**
	 * Position in countryCodes; the picker only creates positions below the shortest array's
	 * length, so this lookup stays in range.
	 */
	private final int index;
	
	CountryItemListener(CountryPickerClickListener3 parent, String[] countryCodes, int index)
	{
		this.parent = parent;
		this.countryCodes = countryCodes;
		this.index = index;
	}
	
	@Override
	public void perform()
	{
		parent.activity.userIdLabel.setText(R.string.TextViewProfileMobile);
		parent.activity.mobileField.setText(countryCodes[index]);
		parent.activity.mobileRow.setVisibility(View.VISIBLE);
		parent.activity.mobileMode = true;
	}
}
