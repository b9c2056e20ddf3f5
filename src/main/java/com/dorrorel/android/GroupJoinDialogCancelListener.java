/*
 * Cancel click of the group join dialog; finishing the owner activity is its whole effect, with no
 * broadcast or state change.
 */
package com.dorrorel.android;

import android.view.View;

/**
 * Closes the join dialog without starting any join.
 */
class GroupJoinDialogCancelListener implements View.OnClickListener {
	final GroupJoinDialogActivity owner;


	GroupJoinDialogCancelListener(GroupJoinDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
