/*
 * Closes the conference main screen, first hiding the soft keyboard if the window already has a
 * decor view.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;

class HideKeyboardClickListener implements View.OnClickListener
{
	final NewConferenceMainActivity activity;
	
	HideKeyboardClickListener(NewConferenceMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		View localView = this.activity.getWindow().peekDecorView();
		// peekDecorView returns null before the window's views exist, and then there is no window
		// token to hide the keyboard from.
		if (localView != null)
		{
			InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
		}
		this.activity.finish();
	}

}
