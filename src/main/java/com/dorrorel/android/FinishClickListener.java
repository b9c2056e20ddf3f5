/*
 * Click handler that closes MessageActivity by finishing it, which returns to whatever is below it
 * in the task.
 */
package com.dorrorel.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	FinishClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
