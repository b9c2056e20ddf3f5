/*
 * Drives the contact list from the letter index: a letter is shown in the overlay and, if
 * sectionIndex has it, the list jumps to that row; null hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

class SectionIndexCallback implements LetterChangedListener {
	final ContactPickerGroupActivity activity;
	SectionIndexCallback(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	@Override
	public void onLetterChanged(String s) {
		if (s != null) {
			activity.overlayText.setText(s);
			activity.overlayText.setVisibility(View.VISIBLE);
			if (activity.adapter.sectionIndex.get(s) != null) {
				Integer pos = (Integer) activity.adapter.sectionIndex.get(s);
				activity.listViewContacts.setSelection(pos.intValue());
			}
		} else {
			activity.overlayText.setVisibility(View.GONE);
		}
	}
}
