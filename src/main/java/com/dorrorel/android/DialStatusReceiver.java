/*
 * Turns dial and call-status broadcasts into the outgoing-call screen's reaction: show an info
 * dialog, hand off to showDirectCallDialog, or finish the activity. Dialogs built from dial,
 * call-end and number-not-found replies are kept in activity.dialog, and a new one is built only
 * when none is showing, so repeated broadcasts do not stack them. Whether the device reports a
 * subscriber id and whether calleeId passes StringUtils.isInnerId decide between an info dialog
 * and the direct-call hand-off. Failure replies for av.connect and av.setband show a dialog whose
 * button drives activity.cancelButton and then finishes the activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

public class DialStatusReceiver extends BroadcastReceiver {
	
	/**
	 * The dialog listeners built below reach the activity through this field as owner.activity.
	 */
	final NewOutgoingCallActivity activity;

	public DialStatusReceiver(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();

		// Every intent is expected to carry an action, since equals is called on it directly.
		if(action.equals("com.dorrorel.android.msg.dial.reply")) {
			// Removing the sticky copy stops the same reply from being delivered again to a
			// receiver registered later.
			activity.removeStickyBroadcast(intent);
			int message = 0;
			// The extras bundle is used directly, so a dial reply must carry extras; getInt gives
			// 0 for a missing "result", which matches no case.
			switch(extras.getInt("result")) {
			case 611:
				message = R.string.DialogMessageNotTurnOn;
				break;
			case 1031:
				message = R.string.DialogMessageContactNotInService;
				break;
			case 507:
				message = R.string.DialogMessageMonitorBusy;
				break;
			}

			// A result outside the three listed codes leaves message at 0, so neither a dialog nor
			// a hand-off happens.
			if(message != 0) {
				if (activity.dialog == null || !activity.dialog.isShowing()) {

					TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
					String IMSI = tm.getSubscriberId();
					// Only result 611, with a callee that fails isInnerId on a device that reports
					// a subscriber id, goes to the direct-call dialog. For example, result 1031
					// always shows the plain info dialog, whatever the callee.
					if (StringUtils.isInnerId(activity.calleeId) || IMSI == null || extras.getInt("result") != 611) {
	                    activity.dialog = new AlertDialog.Builder(activity)
	                        .setTitle(R.string.DialogTitleInfo)
	                        .setMessage(message)
	                        .setPositiveButton(R.string.DialogButtonClose, activity.negativeListener)
	                        .setOnCancelListener(activity.cancelListener)
	                        .show();
					} else {
						String calleeInnerID = StringUtils.toInnerId(activity.calleeId);
						activity.showDirectCallDialog(calleeInnerID);
					}
				}
			}
		} else if(action.equals("com.dorrorel.android.msg.talk.end")
			|| action.equals("com.dorrorel.android.msg.talk.hangup")) {

			// The sticky copy is removed before the finishing check, so it is cleared even when
			// the activity is already closing.
			activity.removeStickyBroadcast(intent);
			TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = tm.getSubscriberId();

			if (activity.isFinishing()) {
				return;
			}
			// When directCall is set, the end of the call simply closes the screen with no
			// message.
			if (activity.directCall) {
				activity.finish();
				return;
			}

			int message = 0;
			final boolean timeout = intent.hasExtra("Timeout");
			final boolean timeoutWait = intent.hasExtra("TimeoutWait");

			// With a subscriber id and a callee that is not an inner id, the call end goes to
			// showDirectCallDialog instead of a message, whatever the timeout extras say.
			if (IMSI != null && !StringUtils.isInnerId(activity.calleeId)) {
				String calleeInnerID = StringUtils.toInnerId(activity.calleeId);
				activity.showDirectCallDialog(calleeInnerID);
			} else {

				// Only the presence of each extra counts, not its value. Timeout wins over
				// TimeoutWait, and with neither present the call is reported as rejected.
				if (timeout) {
					message = R.string.DialogMessageNoReply;
				} else if(timeoutWait) {
					message = R.string.DialogMessageNotTurnOn;
				} else {
					message = R.string.DialogMessageCallRejected;
				}
							
				if (activity.dialog == null || !activity.dialog.isShowing()) {
					activity.dialog = new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.DialogTitleInfo))
						.setMessage(message)
						.setPositiveButton(activity.getString(R.string.DialogButtonClose), activity.negativeListener)
						.setOnCancelListener(activity.cancelListener)
						.show();				
				}
				
			}
		} else if(action.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {

			activity.removeStickyBroadcast(intent);
			Logger.info("Outgoing", "action.equals(MessageAction.MESSAGE_DIAL_MOBILE_NOT_FOUND)");
			TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = tm.getSubscriberId();

			// Without a subscriber id the user is offered an SMS invite. SmsInviteClickListener
			// checks the subscriber id again when its button is pressed.
			if (IMSI == null) {
                if (activity.dialog == null || !activity.dialog.isShowing()) {
                    activity.dialog = new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.DialogTitleInfo))
						.setMessage("此手机号码还没有绑定视讯通, 是否发送短信邀请?")
						.setPositiveButton(activity.getString(R.string.DialogButtonOK), new SmsInviteClickListener(this))
                        .setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.negativeListener)
						.setOnCancelListener(activity.cancelListener)
						.show();
                }
			} else {
				// With a subscriber id, the number goes straight to the direct-call dialog after
				// toInnerId.
				String calleeInnerID = StringUtils.toInnerId(activity.calleeId);				
				activity.showDirectCallDialog(calleeInnerID);
			}
		} else if(action.equals("com.dorrorel.android.msg.talk.wait")) {
		} else if(action.equals("com.dorrorel.android.msg.av.connect")) {
			// getIntExtra defaults to 40104, so a broadcast with no "result" extra is handled like
			// one carrying 40104. Any other result is ignored, and its sticky copy stays.
			if (intent.getIntExtra("result", 40104) == 40104) {
				activity.removeStickyBroadcast(intent);

				if (activity.isFinishing()) {
					return;
				}
                // This dialog is not stored in activity.dialog, so the showing check used above
                // does not limit it, and it has no cancel listener.
                new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.DialogMessageAvConnectFailed)
                    .setPositiveButton(R.string.DialogButtonOK, new RetryCallClickListener(this))
                    .show();
			}
		} else if(action.equals("com.dorrorel.android.msg.av.setband")) {
			// Follows the av.connect pattern with default 40108, showing the same failure message
			// but with RetryBandClickListener on the button.
			if (intent.getIntExtra("result", 40108) == 40108) {
				activity.removeStickyBroadcast(intent);

				if (activity.isFinishing()) {
					return;
				}
                new AlertDialog.Builder(activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.DialogMessageAvConnectFailed)
                    .setPositiveButton(R.string.DialogButtonOK, new RetryBandClickListener(this))
                    .show();
			}
		} 
	}
}
