/*
 * Watches the phone field and, once the text starts with "+", looks up the digits after it in the
 * activity's parallel countryCodes and countryFlags arrays. If no code matches, the flag stays as
 * it was.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the flag of the country code typed after "+" in the phone field.
 */
class BindPhoneTextWatcher implements TextWatcher {
	BindPhoneTextWatcher(BindAccountActivity act) {
		mAct=act;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// onActivityResult sets the flag itself while it rewrites the text.
		if (mAct.updatingCountry)
			return;
		String text = s.toString();
		if (!text.startsWith("+"))
			return;
		// The longest code of at most maxDigits digits after "+" that is in the list picks the flag.
		for (int len = Math.min(mAct.maxDigits, text.length() - 1); len > 0; len--) {
			String code = text.substring(1, 1 + len);
			// The loop runs to countryFlags.length but reads countryCodes, so both arrays must be
			// the same length.
			for (int i = 0; i < mAct.countryFlags.length; i++) {
				if (mAct.countryCodes[i].equals(code)) {
					mAct.countryButton.setImageResource(mAct.countryFlags[i]);
					return;
				}
			}
		}
	}
	private final BindAccountActivity mAct;
}
