/*
 * Keeps the region button in step with the country-code field: each edit looks up the field's full
 * text in the activity's country map and shows the match or an invalid-code message.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;

class CountryCodeTextWatcher implements TextWatcher {
	final DefaultSettingsActivity activity;
	CountryCodeTextWatcher(DefaultSettingsActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// While updatingRegion is set, edits are ignored and the button keeps its current text.
		if (activity.updatingRegion)
			;
		else {
			// The lookup uses the whole text, so a partial code that is not itself a key shows the
			// invalid-code message.
			String country = (String) activity.getCountryMap().get(s.toString());
			if (country == null)
				activity.regionButton.setText(R.string.EditTextInvalidCountryCode);
			else
				activity.regionButton.setText(country);
		}
	}
}
