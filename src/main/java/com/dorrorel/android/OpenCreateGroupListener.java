/*
 * Click handler on the video info screen that opens the group-call create screen with calltype 0,
 * the type StartConferenceListener later loads.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCreateGroupListener implements View.OnClickListener {
	final GroupCallVideoInfoActivity owner;


	OpenCreateGroupListener(GroupCallVideoInfoActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner, GroupCallCreateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("calltype", 0);
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}
}
