/*
 * OK handler for the join dialog. Group type 0 opens the video conference join screen and type 1
 * opens the audio join screen, each given the host name under "hostname" and the password under
 * "Pwd".
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class JoinDialogOkListener implements View.OnClickListener {
	final GroupJoinDialogActivity owner;


	JoinDialogOkListener(GroupJoinDialogActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		if (owner.groupType == 0) {
			Intent intent = new Intent(owner, GroupConferenceJoinActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hostname", owner.hostName);
			bundle.putString("Pwd", owner.password);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		} else if (owner.groupType == 1) {
			Intent intent = new Intent(owner, GroupAudioJoinActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hostname", owner.hostName);
			bundle.putString("Pwd", owner.password);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		}
		// The dialog closes for any group type, including one that opened nothing.
		owner.finish();
	}
}
