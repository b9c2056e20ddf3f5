/*
 * Leaves the login screen for FirstActivity. It clears activities above an existing FirstActivity,
 * starts it, then finishes the login activity so Back cannot return to it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ReturnToFirstClickListener implements View.OnClickListener {
	final SimpleLoginActivity activity;

	ReturnToFirstClickListener(SimpleLoginActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, FirstActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(i);
        activity.finish();
	}

}
