/*
 * Click handler for the invite's create choice. If no group call of the invite's type is stored
 * for this number, it sends invite 0 and closes. Otherwise it warns that the existing group call
 * will be overwritten.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.GroupCallStore;

class InviteCreateClickListener implements View.OnClickListener {
	final GroupInviteDialogActivity owner;


	InviteCreateClickListener(GroupInviteDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		if (0 == GroupCallStore.loadGroupCalls(owner, owner.globalData.networkState.number, owner.groupType).size()) {
			owner.sendInvite(0);
			owner.finish();
		} else {
			// OK removes the stored call and then sends the invite; Cancel only finishes, so
			// nothing is sent.
			new AlertDialog.Builder(owner).setTitle("标题").setMessage("注意，会覆盖之前的群呼！").setPositiveButton("确定", new InviteOverwriteConfirmListener(this)).setNegativeButton(R.string.ButtonCancel, new InviteCancelListener(this)).show();
		}
	}
}
