/*
 * Grid item handler that inserts the tapped emoji into the message input, replacing any selected
 * text. It then closes the emoji popup.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.EmojiView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final MessageActivity	activity;

	EmojiItemClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps are ignored unless the popup is actually showing.
		if (activity.smilesPopup != null && activity.smilesPopup.isShowing()) {
			if (view instanceof EmojiView) {
				EmojiView eview = (EmojiView) view;
				int istart = activity.inputText.getSelectionStart();
				int iend = activity.inputText.getSelectionEnd();

				// The selection start can be greater than the end when text was selected
				// backwards, and replace needs start <= end. For example, 7 and 3 become 3 and 7.
				if (istart > iend) {
					int tmp = istart;
					istart = iend;
					iend = tmp;
				}

				activity.inputText.getText().replace(istart, iend, eview.getText());
			}
			activity.smilesPopup.dismiss();
		}

	}

}
