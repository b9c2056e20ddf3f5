/*
 * Closes the country list with a slide-out-right animation when the close button is tapped.
 */
package com.dorrorel.android;

import android.view.View;

class CountryFlagCloseListener implements View.OnClickListener {
	final CountryflagActivity activity;
	CountryFlagCloseListener(CountryflagActivity countryFlagActivity) {
		this.activity = countryFlagActivity;
	}

	public void onClick(View v) {
		activity.finish();
		// Called after finish so the slide animation applies to this exit.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
