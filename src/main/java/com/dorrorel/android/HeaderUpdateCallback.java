/*
 * Reacts to letter-index changes on the send-file screen. A letter is shown in the overlay and
 * scrolls the contact list to that letter's section, while null hides the overlay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.LetterChangedListener;

//简版字母索引效果
class HeaderUpdateCallback implements LetterChangedListener {
	final NewSendFileActivity activity;

	HeaderUpdateCallback(NewSendFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String newHeader){
		if (newHeader != null) {
			activity.overlayText.setText(newHeader);
			activity.overlayText.setVisibility(View.VISIBLE);
			// A letter with no entry in sectionIndex still shows the overlay but leaves the list
			// where it is. The stored Integer is unboxed only after this null check.
			if (activity.contactAdapter.sectionIndex.get(newHeader) != null) {
				int position = activity.contactAdapter.sectionIndex.get(newHeader);
				activity.contactListView.setSelection(position);
			}
		} else {
			activity.overlayText.setVisibility(View.GONE);
		}
	}
}
