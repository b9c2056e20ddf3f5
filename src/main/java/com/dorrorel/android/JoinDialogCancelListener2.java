package com.dorrorel.android;

import android.view.View;

/**
 * Closes the join dialog without starting any join.
 */
class JoinDialogCancelListener2 implements View.OnClickListener {
	final GroupJoinDialogActivity owner;


	JoinDialogCancelListener2(GroupJoinDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
