/*
 * Inserts a tapped emoji into the meeting's text input and then closes the emoji popup; taps that
 * arrive while the popup is not showing are ignored.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.EmojiView;

class InsertTextItemClickListener implements AdapterView.OnItemClickListener {

	final AudioMeetingActivity activity;
	
	InsertTextItemClickListener(AudioMeetingActivity ac) {
		this.activity = ac;
	}
	
	public void onItemClick(AdapterView parent, View view, 
			int position ,long id) {
		if (this.activity.smilesPopup != null && this.activity.smilesPopup.isShowing()) {
			if (view instanceof EmojiView) {
				EmojiView emoji = (EmojiView)view;
				int start = this.activity.inputEdit.getSelectionStart();
				int end = this.activity.inputEdit.getSelectionEnd();
				// The selection can run backwards when its anchor is after the cursor; the XOR
				// steps swap the two so replace gets an ordered range, e.g. start 5, end 2 gives
				// start=7, end=5, start=2.
				if (start > end) {
					start = start ^ end;
					end = start ^ end;
					start = start ^ end;
				}
				// With no selection start equals end, so the emoji is inserted at the cursor;
				// otherwise it replaces the selected text.
				this.activity.inputEdit.getText().replace(start, end, emoji.getText());
			}
			
			// The popup is dismissed even when the tapped view is not an EmojiView.
			this.activity.smilesPopup.dismiss();
		}
	}

}
