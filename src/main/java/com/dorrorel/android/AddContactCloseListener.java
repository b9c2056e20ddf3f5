/*
 * Click handler that finishes the owning add-contact screen and swaps its exit animation for a
 * left-in, right-out slide.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class AddContactCloseListener implements OnClickListener {
	final AddContactActivity activity;

	AddContactCloseListener(AddContactActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}
}
