/*
 * Click handler that hides the soft keyboard when the window has a decor view, then finishes the
 * monitor main activity.
 */
package com.dorrorel.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘并关闭NewMonitorMainActivity
 *
 */
class KeyboardDismissClickListener implements View.OnClickListener {

	final NewMonitorMainActivity activity;

	KeyboardDismissClickListener(NewMonitorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// peekDecorView gives null before the window has a decor view. In that case there is no
		// window token to hide the keyboard from, so only finish runs.
		View decorView = activity.getWindow().peekDecorView();
		if (null != decorView) {
			InputMethodManager imm =    (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
			imm.hideSoftInputFromWindow (decorView.getWindowToken(), 0);
		}

		activity.finish();
	}
}
