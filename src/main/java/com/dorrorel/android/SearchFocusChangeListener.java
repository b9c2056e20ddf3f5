/*
 * Uses the window token of the view losing focus to close the keyboard. Gaining focus does nothing
 * here, so opening the keyboard is left to the system.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the search field loses focus.
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {

	final SimpleMessageActivity activity;

	SearchFocusChangeListener(SimpleMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A flag of 0 hides the keyboard however it was shown, not only when it opened
			// implicitly.
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
