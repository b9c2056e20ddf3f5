/*
 * Has no layout of its own: on first creation it launches the contact chooser for a result, and it
 * finishes on any result. Only an OK result with data produces the broadcast, which combines the
 * chooser's "Number" list with the caller's title, password, time and intro extras and the user's
 * own number.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.GlobalData;

/**
 * Invites contacts to the video conference being set up on ConferenceChairActivity: lets the user
 * choose them on ContactChooseActivity, then sends the invitation (Video.invite) with the title,
 * password, time and introduction it was started with.
 */
public class ConferenceInviteActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped when the activity is restored from saved state, so the chooser is not opened a
		// second time after recreation.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, ContactChooseActivity.class), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			Intent invite = new Intent("com.dorrorel.android.msg.Video.invite");
			invite.putExtra("IsStart", false);
			invite.putExtra("Number", GlobalData.getInstance().networkState.number);
			invite.putExtra("Title", getIntent().getStringExtra("Title"));
			invite.putExtra("Pwd", getIntent().getStringExtra("Pwd"));
			invite.putExtra("Time", getIntent().getStringExtra("Time"));
			invite.putExtra("Introduce", getIntent().getStringExtra("Intro"));
			invite.putStringArrayListExtra("NumberList", data.getStringArrayListExtra("Number"));
			sendBroadcast(invite);
		}
		finish();
	}
}
