/*
 * OK handler of the custom country code dialog: it reads the typed code and, when it is not empty,
 * switches the join screen into mobile-number mode with that code.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Applies a hand-entered country code when the dialog's OK is pressed.
 */
class MulticastJoinCountryCodeConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The dialog's input field, read only when OK is pressed.
	 */
	private final EditText input;
	/**
	 * The join activity is reached through owner.owner.
	 */
	final CustomCountryCodeCallback owner;

	MulticastJoinCountryCodeConfirmListener(CustomCountryCodeCallback x0,
			final EditText number) {
		owner = x0;
		input = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String countryCode = input.getText().toString();
		// Empty input returns at once, so the current profile, code and visibility stay exactly as
		// they were.
		if (null == countryCode || countryCode.length() == 0) {
			return;
		}
		// The label switches to the mobile wording and isMobileProfile is set, which marks the
		// entry as a mobile number, while the code field itself is hidden.
		owner.owner.activity.vsirNumView.setText(R.string.TextViewProfileMobile);
		owner.owner.activity.countryCodeEdit.setText(countryCode);
		owner.owner.activity.countryCodeEdit.setVisibility(View.GONE);
		owner.owner.activity.isMobileProfile = true;
	}
}
