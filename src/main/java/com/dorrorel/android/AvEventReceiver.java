/*
 * Broadcast receiver tied to an IncomingCallActivity. It finishes the screen when a talk ends or
 * is hung up, and it shows an OK dialog when an AV connect or band-setting result reports failure.
 * Each dialog's OK listener rejects the call and finishes the same activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AvEventReceiver extends BroadcastReceiver {
	final IncomingCallActivity owner;


	public AvEventReceiver(IncomingCallActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.talk.end") || action.equals("com.dorrorel.android.msg.talk.hangup")) {
			// The sticky broadcast is removed before acting on it, so it is not delivered again to
			// a later registration.
			owner.removeStickyBroadcast(intent);
			owner.finish();
		} else if (action.equals("com.dorrorel.android.msg.av.connect")) {
			// The default matches the failure code, so an intent with no "result" extra counts as
			// failed too. Any other value is ignored.
			if (intent.getIntExtra("result", 40104) == 40104) {
				owner.removeStickyBroadcast(intent);
				// This skips building a dialog on an activity whose window is going away.
				if (!owner.isFinishing()) {
					new AlertDialog.Builder(owner).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedOkListener(this)).show();
				}
			}
		} else if (action.equals("com.dorrorel.android.msg.av.setband")) {
			if (intent.getIntExtra("result", 40108) == 40108) {
				owner.removeStickyBroadcast(intent);
				if (!owner.isFinishing()) {
					new AlertDialog.Builder(owner).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new AvBandFailedOkListener(this)).show();
				}
			}
		}
	}
}
