/*
 * Routes the app's broadcast actions to the one BaseActivity it was built with, and each action
 * string selects one branch of onReceive. The branches do one of several things: finish the
 * activity, restart at StartActivity, or refresh the title, locale, background or orientation. For
 * a notification response, the branch uses the missed-call and unread counts to decide which
 * screen to open. The notification branch also passes this receiver to CallLogAction,
 * MessageAction and NoOpAction, which reach the activity through its activity field when a dialog
 * row is chosen.
 */
package com.dorrorel.android.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.CallLogActivity;
import com.dorrorel.android.MonitorActivity;
import com.dorrorel.android.MonitoredActivity;
import com.dorrorel.android.NewSimpleLoginActivity;
import com.dorrorel.android.PhonecallActivity;
import com.dorrorel.android.R;
import com.dorrorel.android.SimpleLoginActivity;
import com.dorrorel.android.SimpleMainActivity;
import com.dorrorel.android.NewSimpleRegistActivity;
import com.dorrorel.android.StartActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ActivityMessageReceiver extends BroadcastReceiver {

	/**
	 * The activity every branch acts on; the ChoiceAction classes also read it through this
	 * receiver.
	 */
	final BaseActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// login reply
		if (action.equals("com.dorrorel.android.msg.login.reply")) {
			// Login and registration screens handle their own login reply, so the restart below
			// never runs on them.
			if (activity instanceof SimpleLoginActivity) {
				return;
			}
			if (activity instanceof NewSimpleRegistActivity) {
				return;
			}
			if (activity instanceof NewSimpleLoginActivity) {
				return;
			}
			// A missing extra reads as 0, which differs from 50014, so it also triggers the
			// restart.
			int value = intent.getIntExtra("result", 0);
			if (value != 50014) {
				activity.finish();
				// CLEAR_TOP removes activities above an existing StartActivity in the task, and
				// the result code is passed along.
				Intent t = new Intent(activity, StartActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
						.putExtra("result", value);
				activity.startActivity(t);
			}
		}
		// title update
		else if (action.equals("com.dorrorel.android.msg.title.update")) {
			// With no network state the title is the plain app name; otherwise it is the label
			// resource filled with the formatted state name.
			if (activity.appState.networkState == Account.NONE) {
				activity.setTitle(R.string.app_name);
			} else {
				activity.setTitle(activity.getString(R.string.label,
						StringUtils.formatLabel(activity.appState.networkState.name)));
			}
		}
		// check network
		else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateTitleBar();
		}
		// locale update
		else if (action.equals("com.dorrorel.android.msg.locale")) {
			// Removing the sticky broadcast stops receivers registered later from getting it again
			// and refreshing a second time.
			activity.removeStickyBroadcast(intent);
			activity.refreshAll();
		}
		// skin update
		else if (action.equals("com.dorrorel.android.msg.skin.update")) {
			activity.applyBackground();
		}
		// exception, forced offline or network disconnected
		else if (action.equals("com.dorrorel.android.msg.exception")
				|| action.equals("com.dorrorel.android.msg.force.offline")
				|| action.equals("com.dorrorel.android.msg.network.disconnected")) {
			// The dialog is dismissed and cleared before finish so it does not outlive the
			// finishing activity.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			activity.finish();
		}
		// logout reply
		else if (action.equals("com.dorrorel.android.msg.logout.reply")) {
			// On logout, the login screen re-arms its listeners and stays open, the registration
			// screen only logs, and any other screen closes.
			if (activity instanceof SimpleLoginActivity) {
				activity.initListeners();
			} else if (activity instanceof NewSimpleRegistActivity) {
				Logger.debug("vsir", "nothing");
			} else {
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
					activity.progressDialog = null;
				}
				activity.finish();
			}
		}
		// login cancel reply
		else if (action.equals("com.dorrorel.android.msg.login.cancel.reply")) {
			activity.removeStickyBroadcast(intent);
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// Both login screens stay open after a cancel so the user can try again; every other
			// screen finishes.
			if (!(activity instanceof SimpleLoginActivity)
					&& !(activity instanceof NewSimpleLoginActivity)) {
				activity.finish();
			}
		}
		// notification response
		else if (action.equals("com.dorrorel.android.msg.notification.response")) {

			// The component the notification targets; a null name never matches in the loop below,
			// so any activity takes the broadcast.
			ComponentName name = intent.getParcelableExtra("Name");

			// walk up the parents to the named activity; a group must currently show the child we came from
			Activity p = activity;
			// The child we stepped up from; a group matches only if it is currently showing this
			// child.
			Activity current = null;
			boolean valid = false;
			while (p != null) {
				if (p.getComponentName().equals(name)) {
					valid = !(p instanceof ActivityGroup)
							|| ((ActivityGroup) p).getCurrentActivity() == current;
					break;
				}
				current = p;
				p = p.getParent();
			}

			// When the notification is meant for another activity, return without removing the
			// sticky broadcast, so that activity's receiver can still handle it.
			if (!valid && name != null) {
				return;
			}
			activity.removeStickyBroadcast(intent);
			int missedCount = activity.appState.missedCallCount;
			int unreadCount = 0;
			// Sums the per-id counts; for example, values 3, 0 and 2 give 5.
			Iterator<Integer> iter = activity.appState.callsById.values().iterator();
			while (iter.hasNext()) {
				unreadCount += iter.next().intValue();
			}
			// When both counts are positive, a dialog asks which to open; the same items list goes
			// to the adapter and the listener, so row positions match actions.
			if (missedCount > 0 && unreadCount > 0) {

				ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
				List items = new ArrayList();
				items.add(new ChoiceItem(activity.getString(R.string.DialogMessageMissed),
						new CallLogAction(this)));
				items.add(new ChoiceItem(activity.getString(R.string.DialogMessageUnreaded),
						new MessageAction(this)));
				items.add(new ChoiceItem(activity.getString(R.string.ButtonBack),
						new NoOpAction(this)));
				adapter.setItems(items);

				new AlertDialog.Builder(activity)
						.setTitle(activity.getString(R.string.DialogMessageChoose))
						.setAdapter(adapter, new ChoiceClickListener(this, items)).show();

				return;
			}
			if (missedCount > 0) {
				Intent i;
				// Mode 0 opens the call log directly; other modes open the main screen on its
				// "VideoCall" page.
				if (activity.appState.mode == 0) {
					i = new Intent(activity, CallLogActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				} else {
					i = new Intent(activity, SimpleMainActivity.class);
					i.putExtra("Id", "VideoCall");
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				}
				activity.startActivity(i);
				return;
			}

			// Reached only with no missed calls, so the main screen opens on its "Message" page.
			if (unreadCount > 0) {
				Intent i;
				i = new Intent(activity, SimpleMainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				i.putExtra("Id", "Message");
				activity.startActivity(i);
			}
		}
		// orientation
		else if (action.equals("com.dorrorel.android.msg.orientation")) {
			// Monitoring and phone-call screens keep their own orientation; every other screen
			// applies the app-wide setting.
			if (activity instanceof MonitorActivity || activity instanceof MonitoredActivity
					|| activity instanceof PhonecallActivity) {
				return;
			}
			activity.setRequestedOrientation(activity.appState.orientation);
		}
	}

	ActivityMessageReceiver(BaseActivity activity) {
		this.activity = activity;
	}
}
