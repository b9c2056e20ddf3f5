package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

/**
 * Moves the contact list to the letter chosen in the index bar.
 */
class LocationSelectListener implements LetterChangedListener {

	final OtherLocationActivity activity;
	
	LocationSelectListener(OtherLocationActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		// A null letter hides the overlay. A letter missing from letterIndex shows the overlay but
		// leaves the list where it is.
		if (letter != null) {
			this.activity.letterOverlay.setText(letter);
			this.activity.letterOverlay.setVisibility(View.VISIBLE);
			if (this.activity.letterAdapter.letterIndex.get(letter) != null) {
				int position = this.activity.letterAdapter.letterIndex.get(letter);
				this.activity.contactList.setSelection(position);
			}
		} else {
			this.activity.letterOverlay.setVisibility(View.GONE);
		}
	}

}
