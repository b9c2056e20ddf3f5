/*
 * Click handler that declines the rejoin by clearing the pending room and password in global data,
 * then closes the dialog.
 */
package com.dorrorel.android;

import android.view.View;

class ReJoinClearListener implements View.OnClickListener {
	final GroupReJoinDialogActivity owner;


	ReJoinClearListener(GroupReJoinDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		owner.globalData.pendingRoom = null;
		owner.globalData.pendingPassword = null;
		owner.finish();
	}
}
