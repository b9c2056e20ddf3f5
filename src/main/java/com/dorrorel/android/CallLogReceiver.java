/*
 * Broadcast receiver tied to a call-log activity that handles call requests and status updates.
 * For a call request it reads the number and audio flag, then runs a fixed order of checks. Each
 * check ends in one outcome: a direct-call dialog, an informational alert, a self-call alert, or a
 * dial broadcast. Status updates either reload the whole call log or re-run the adapter's filter.
 * Talk-end, hangup and dial-reply actions are accepted and ignored.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.StringUtils;

public class CallLogReceiver extends BroadcastReceiver {


	final CallLogActivity activity;

	public CallLogReceiver(CallLogActivity owner) {
		activity = owner;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.talk.end")
				|| action.equals("com.dorrorel.android.msg.talk.hangup")
				|| action.equals("com.dorrorel.android.msg.dial.reply")) {
			// these actions need no handling here
		} else if (action.equals("com.dorrorel.android.msg.calllog.call")) {
			String telnum = bundle.getString("Number");
			boolean audio = bundle.getBoolean("Audio", false);
			boolean iSNull = StringUtils.isEmpty(telnum);

			TelephonyManager mTelephonyMgr = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getSubscriberId returns null when no subscriber identity is available. The first
			// three checks below then show a notice instead of the direct-call dialog.
			String simCard = mTelephonyMgr.getSubscriberId();

			Account myself = activity.appState.networkState;
			// While not logged in, an invalid user, or with no account, a non-empty number is
			// handed to dialout. An empty number, or no subscriber ID from the SIM, only shows a
			// notice.
			if (activity.appState.connectionStatus == CallState.OFFLINE
					|| activity.appState.connectionStatus == CallState.LOGINNING
					|| activity.appState.connectionStatus == CallState.LOGINCANCEL
					|| activity.appState.connecting
					|| myself == Account.EMPTY || myself == null) {
				if (iSNull || simCard == null) {
					new AlertDialog.Builder(activity).setTitle(
							activity.getString(R.string.DialogTitleInfo))
							.setMessage(
									activity.getString(R.string.DialogMessageConnecting))
							.setPositiveButton(
									activity.getString(R.string.DialogButtonClose),
									null).show();
				} else {
					String telcode = StringUtils.toDialNumber(telnum);
					activity.showDirectCallDialog(telcode);
				}
				return;
			}
			
			// This point is reached only when connected, not connecting, and holding an account.
			// With loggedIn set, a non-empty number goes to the direct-call dialog and an empty
			// one shows the trial-expired notice.
			if(activity.appState.loggedIn) {
				if (iSNull || simCard == null) {
					new AlertDialog.Builder(activity).setTitle(
							activity.getString(R.string.DialogTitleInfo))
							.setMessage(
									activity.getString(R.string.DialogMessageTrialExpired))
							.setPositiveButton(
									activity.getString(R.string.DialogButtonClose),
									null).show();
				} else {
					String telcode = StringUtils.toDialNumber(telnum);
					activity.showDirectCallDialog(telcode);
				}
				return;				
			}

			// Numbers that isTv2telNumber rejects are dialled directly when a subscriber ID
			// exists. Without one, the number-empty notice is shown.
			if (!StringUtils.isTv2telNumber(telnum)) {
				if (simCard == null) {
					new AlertDialog.Builder(activity).setTitle(
							activity.getString(R.string.DialogTitleInfo))
							.setMessage(
									activity.getString(R.string.DialogMessageNumEmpty))
							.setPositiveButton(
									activity.getString(R.string.DialogButtonClose),
									null).show();
				} else {
					String telcode = StringUtils.toDialNumber(telnum);
					activity.showDirectCallDialog(telcode);
				}
				return;
			}

			// Calls to the user's own number or bound number are refused. With default region 86,
			// a number that carries the 86 country code also matches once the code is stripped.
			if (telnum.equals(myself.number)
					|| telnum.equals(myself.bindNumber)
					|| ("86".equals(activity.appState.defaultRegion) && StringUtils
							.hasCountryCode("86", telnum) && StringUtils.stripCountryCode("86",
							telnum).equals(myself.bindNumber))) {
				new AlertDialog.Builder(activity).setTitle(
						activity.getString(R.string.DialogTitleInfo))
						.setMessage(
								activity.getString(R.string.DialogMessageMonitorSelf))
						.setPositiveButton(
								activity.getString(R.string.DialogButtonClose),
								null).show();
				return;
			}

			// Only a number that passes every check above reaches this broadcast, together with
			// its audio flag.
			Intent dialIntent = new Intent("com.dorrorel.android.msg.dial");
			dialIntent.putExtra("dialNum", telnum);
			dialIntent.putExtra("audio", audio);
			activity.sendBroadcast(dialIntent);
		} else if (action.equals("com.dorrorel.android.msg.status.update")
				|| action.equals("com.dorrorel.android.msg.status.update.phone")) {
			// The "new" extra forces a full reload. Otherwise the list is refreshed by filtering
			// with no constraint, which is skipped while a search is active.
			if (intent.getBooleanExtra("new", false)) {
				activity.reloadCallLog();
			} else if (activity.adapter != null) {
				if (!activity.adapter.isSearching()) {
					activity.adapter.getFilter().filter(null);
				}
			}
		}
	}
}
