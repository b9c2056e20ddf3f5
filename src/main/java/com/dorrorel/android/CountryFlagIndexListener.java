/*
 * Follows the letter index beside the country list: a letter shows in the overlay and jumps the
 * list to that letter's first row, while null hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

class CountryFlagIndexListener implements LetterChangedListener {
	final CountryflagActivity activity;
	CountryFlagIndexListener(CountryflagActivity countryFlagActivity) {
		this.activity = countryFlagActivity;
	}

	@Override
	public void onLetterChanged(String index) {
		if (index != null) {
			activity.overlayText.setText(index);
			activity.overlayText.setVisibility(View.VISIBLE);
			// Letters without an entry in sectionPositions still show the overlay but leave the
			// list where it is.
			if (activity.adapter.sectionPositions.get(index) != null) {
				Integer integer = (Integer) activity.adapter.sectionPositions.get(index);
				activity.countryList.setSelection(integer.intValue());
			}
		} else {
			activity.overlayText.setVisibility(View.GONE);
		}
	}
}
