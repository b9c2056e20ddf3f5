/*
 * Click handler that takes AddGroupActivity back to SimpleMainActivity; the mode in globalData is
 * checked, but both branches open that same screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class AddGroupToMainListener implements View.OnClickListener {
	final AddGroupActivity owner;


	AddGroupToMainListener(AddGroupActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		if (owner.globalData.mode == 0) {
			intent.setClass(owner, SimpleMainActivity.class);
		} else {
			intent.setClass(owner, SimpleMainActivity.class);
		}
		// CLEAR_TOP finishes the activities stacked above an existing SimpleMainActivity, and
		// NO_USER_ACTION suppresses the user-leaving callback on the departing screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		owner.startActivity(intent);
	}
}
