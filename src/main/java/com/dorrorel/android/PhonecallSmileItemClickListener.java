package com.dorrorel.android;

import android.view.View;
import com.dorrorel.android.util.EmojiView;
import android.widget.AdapterView;

/**
 * Inserts the tapped emoji into the message input, replacing any selection, then closes the smiles
 * popup. Taps while no popup is showing do nothing.
 */
class PhonecallSmileItemClickListener implements AdapterView.OnItemClickListener {

	final PhonecallActivity activity;

	PhonecallSmileItemClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			if (view instanceof EmojiView) {
				int start = activity.messageInput.getSelectionStart();
				int end = activity.messageInput.getSelectionEnd();
				if (start > end) {
					int tmp = start;
					start = end;
					end = tmp;
				}
				activity.messageInput.getText().replace(start, end, ((EmojiView) view).getText());
			}
			activity.popupWindow.dismiss();
		}
	}
}
