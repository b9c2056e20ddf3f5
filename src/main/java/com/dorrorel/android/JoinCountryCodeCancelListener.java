/*
 * Closes the custom country code dialog when Cancel is pressed, leaving the join form as it was.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class JoinCountryCodeCancelListener implements DialogInterface.OnClickListener{
	
	JoinCountryCodeCancelListener(JoinCustomCountryChoice joinCustomCountryChoice)
	{
		owner=joinCustomCountryChoice;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			
	}
	final JoinCustomCountryChoice owner;
}
