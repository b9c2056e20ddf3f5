package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeCancelListener2 implements DialogInterface.OnClickListener
{
	final CountryCodeInputCallback2 owner;
	
	CountryCodeCancelListener2(CountryCodeInputCallback2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Leaves the mode and country code unchanged.
		dialog.dismiss();
	}

}
