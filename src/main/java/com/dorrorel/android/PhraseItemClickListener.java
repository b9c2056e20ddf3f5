/*
 * Inserts a tapped phrase into the message input while the phrase popup is showing, then closes
 * the popup.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.PhraseItemView;

class PhraseItemClickListener implements AdapterView.OnItemClickListener {

	final PhonecallActivity activity;

	PhraseItemClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			if (v instanceof PhraseItemView) {
				PhraseItemView item = (PhraseItemView) v;
				// A selection made backwards, say start 7 and end 3, gives an inverted range.
				// After the swap, characters 3 to 7 are replaced. With no selection the offsets
				// are equal and the phrase is inserted at the cursor.
				int off1 = activity.messageInput.getSelectionStart();
				int off2 = activity.messageInput.getSelectionEnd();
				// swap so that off1 <= off2
				if (off1 > off2) {
					off1 ^= off2;
					off2 ^= off1;
					off1 ^= off2;
				}
				activity.messageInput.getText().replace(off1, off2, item.getText());
			}
			// The popup is dismissed even when the tapped view is not a PhraseItemView.
			activity.popupWindow.dismiss();
		}
	}

}
