/*
 * Applies a country code that the user typed in the Other dialog. It switches the join screen to
 * mobile-number entry.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class CustomCodeConfirmListener implements DialogInterface.OnClickListener {
	final OtherOptionCallback owner;

	CustomCodeConfirmListener(OtherOptionCallback owner2, EditText input2) {
		owner = owner2;
		input = input2;
	}

	private final EditText input;

	@Override
	public void onClick(final DialogInterface dialog,
			final int which) {
		final String code = input.getText().toString();
		// Empty input leaves the screen and isMobile exactly as they were, so confirming a blank
		// field does nothing.
		if (code != null && code.length() != 0) {
			owner.owner.activity.conferenceNumView
					.setText(R.string.TextViewProfileMobile);
			owner.owner.activity.countryCodeEdit.setText(code);
			owner.owner.activity.countryCodeLayout
					.setVisibility(View.VISIBLE);
			// JoinMeetingClickListener reads this flag and prefixes the number with the trimmed
			// text of countryCodeEdit.
			owner.owner.activity.isMobile = true;
		}
	}
}
