/*
 * Negative-button handler for the custom country-code dialog; it only closes the dialog and leaves
 * the login form as it was.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeCancelListener5 implements DialogInterface.OnClickListener
{
	final CountryOtherListener parent;
	
	CountryCodeCancelListener5(CountryOtherListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}		
}
