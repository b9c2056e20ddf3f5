/*
 * Action for the first picker entry. It restores the plain user-id login by relabelling the field,
 * hiding the mobile row and clearing mobileMode.
 */
package com.dorrorel.android;

import android.view.View;

class CountryDefaultListener implements com.dorrorel.android.util.ChoiceAction
{
	final CountryPickerClickListener3 parent;
	
	CountryDefaultListener(CountryPickerClickListener3 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void perform()
	{
		parent.activity.userIdLabel.setText(R.string.TextViewUserId);
		parent.activity.mobileRow.setVisibility(View.GONE);
		parent.activity.mobileMode = false;
	}
}
