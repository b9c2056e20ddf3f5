/*
 * Reacts to letter changes from an index bar: it shows the letter in an overlay and moves the
 * contact list to that letter's section. A null letter hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

class LocationSelectListener implements LetterChangedListener {

	final OtherLocationActivity activity;
	
	LocationSelectListener(OtherLocationActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		if (letter != null) {
			this.activity.overlayText.setText(letter);
			this.activity.overlayText.setVisibility(View.VISIBLE);
			// A letter with no entry in sectionIndex leaves the list where it is; the check also
			// keeps a null from being unboxed into position.
			if (this.activity.contactAdapter.sectionIndex.get(letter) != null) {
				int position = this.activity.contactAdapter.sectionIndex.get(letter);
				this.activity.contactListView.setSelection(position);
			}
		} else {
			this.activity.overlayText.setVisibility(View.GONE);
		}
	}

}
