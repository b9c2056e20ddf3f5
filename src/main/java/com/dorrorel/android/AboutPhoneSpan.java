/*
 * Turns part of the About dialog's text into a link that opens the phone dialer with the stored
 * number, through the owner's activity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tap-to-dial span over the hotline number of the About dialog.
 */
class AboutPhoneSpan extends ClickableSpan
{
	final AboutDialogAction owner;
	private final CharSequence number;
	
	AboutPhoneSpan(AboutDialogAction owner, CharSequence number)
	{
		this.owner = owner;
		this.number = number;
	}
	
	@Override
	public void onClick(View widget)
	{
		// ACTION_DIAL only opens the dialer with the number filled in, and the user still starts
		// the call.
		owner.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
