/*
 * A clickable text span that opens the dialer with the number filled in. ACTION_DIAL only shows
 * the number, so no call starts until the user places it.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Tap-to-dial span over a phone number text (About dialog).
 */
class PhoneLinkSpan extends ClickableSpan {

	final BaseActivity activity;
	final CharSequence number;

	PhoneLinkSpan(BaseActivity activity, CharSequence number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}
}
