/*
 * Click handler for the call button in MessageActivity, which checks the session and the number
 * before dialing. It runs a chain of checks, each ending in an info dialog: not connected or still
 * logging in, the loggedIn flag set, an empty number, or the user's own number. Only when every
 * check passes does it send the dial broadcast with the number and a message flag. The call itself
 * is left to whatever receives that action.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.StringUtils;

class DialClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	DialClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		// Any one of these conditions means the session cannot place a call yet. networkState is
		// compared by reference, so checking it against NONE before null never dereferences it.
		if (activity.session.connectionStatus == CallState.OFFLINE || activity.session.connectionStatus == CallState.LOGINNING || activity.session.connectionStatus == CallState.LOGINCANCEL
				|| activity.session.connecting || activity.session.networkState == Account.NONE || activity.session.networkState == null) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage(activity.getString(R.string.DialogMessageConnecting))
					.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
		} else {
			String dialNum = activity.number;
			Account currentAccount = activity.session.networkState;
			// When the session's loggedIn flag is true, the trial-expired dialog is shown and
			// nothing is dialed.
			if (activity.session.loggedIn) {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.DialogTitleInfo))
						.setMessage(activity.getString(R.string.DialogMessageTrialExpired))
						.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
			} else {
				// The result of isNotEmpty is negated, so this branch runs when StringUtils
				// reports the number as empty.
				if (!StringUtils.isNotEmpty(dialNum)) {
					new AlertDialog.Builder(activity)
							.setTitle(activity.getString(R.string.DialogTitleInfo))
							.setMessage(activity.getString(R.string.DialogMessageNumEmpty))
							.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
				} else {
					// Refuse to call the user's own number, also when written with the "86" prefix
					if (dialNum.equals(currentAccount.number) || dialNum.equals(currentAccount.bindNumber)
							|| ("86".equals(activity.session.defaultRegion)
									&& StringUtils.hasCountryCode("86", dialNum) && StringUtils.stripCountryCode("86", dialNum)
									.equals(currentAccount.bindNumber))) {
						new AlertDialog.Builder(activity)
								.setTitle(activity.getString(R.string.DialogTitleInfo))
								.setMessage(activity.getString(R.string.DialogMessageMonitorSelf))
								.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
					} else {
						// Sends the number, with message=true, as a broadcast instead of calling
						// directly. The call is placed by the receiver of this action.
						Intent dial = new Intent("com.dorrorel.android.msg.dial");
						dial.putExtra("dialNum", dialNum);
						dial.putExtra("message", true);
						activity.sendBroadcast(dial);
					}
				}
			}
		}
	}

}
