/*
 * Hides the soft keyboard and then finishes NewAudioMeetingMainActivity when the bound view is
 * clicked.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseActivityClickListener implements View.OnClickListener {
	final NewAudioMeetingMainActivity activity;

	CloseActivityClickListener(
			NewAudioMeetingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		
		// peekDecorView returns null, rather than creating the decor, if the window has none yet.
		// In that case there is no window token to hide the keyboard with.
		final View view = activity.getWindow().peekDecorView();
		if (view != null) {
			final InputMethodManager inputmanger = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// The keyboard is hidden before finish so it does not stay on screen over whatever is
		// shown next.
		activity.finish();
	}
}
