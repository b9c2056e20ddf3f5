/*
 * Click handler that broadcasts a group-refuse intent with the inviting host name under "hostname"
 * and the group title under "title", then closes the invite dialog.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RefuseGroupClickListener implements View.OnClickListener {
	final GroupInviteDialogActivity owner;


	RefuseGroupClickListener(GroupInviteDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent("com.dorrorel.android.msg.group.refuse");
		Bundle bundle = new Bundle();
		bundle.putString("hostname", owner.hostname);
		bundle.putString("title", owner.title);
		intent.putExtras(bundle);
		owner.sendBroadcast(intent);
		owner.finish();
	}
}
