/*
 * Click handler that closes the group video info screen.
 */
package com.dorrorel.android;

import android.view.View;

class FinishVideoInfoListener implements View.OnClickListener {
	final GroupCallVideoInfoActivity owner;


	FinishVideoInfoListener(GroupCallVideoInfoActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
