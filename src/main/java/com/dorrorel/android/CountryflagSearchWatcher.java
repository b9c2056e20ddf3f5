/*
 * Search-box watcher for CountryflagActivity. After each change it hands the trimmed text to the
 * adapter's filter.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the flag list to the typed text.
 */
class CountryflagSearchWatcher implements TextWatcher {
	final CountryflagActivity activity;

	CountryflagSearchWatcher(CountryflagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With no adapter yet the text is ignored. Trimming makes "  de " filter as "de".
		if (activity.adapter != null) {
			activity.adapter.filter(s.toString().trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
