/*
 * Click handler for the rejoin dialog. It opens the video conference join screen when isVideo is
 * set and the audio join screen otherwise. Both are given the host name under "hostname" and the
 * password under "Pwd", and then the dialog closes.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ReJoinOkListener implements View.OnClickListener {
	final GroupReJoinDialogActivity owner;


	ReJoinOkListener(GroupReJoinDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		if (owner.isVideo) {
			Intent intent = new Intent(owner, GroupConferenceJoinActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hostname", owner.hostName);
			bundle.putString("Pwd", owner.password);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		} else {
			Intent intent = new Intent(owner, GroupAudioJoinActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hostname", owner.hostName);
			bundle.putString("Pwd", owner.password);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		}
		owner.finish();
	}
}
