/*
 * Turns call-progress broadcasts into UI on NewOutgoingCallActivity: server dial replies, the end
 * or hang-up of a talk, an unbound callee number, the waiting state, and audio/video connect or
 * band failures. Several outcomes check whether the SIM can be read (getSubscriberId not null)
 * and, in some branches, whether the callee id is a valid number. When those checks pass, it calls
 * showDirectCallDialog with the mobile number extracted from the callee id instead of showing a
 * plain message. Plain messages go into the activity's single dialog field and are shown only when
 * no dialog is showing. A hang-up flagged by directCall just finishes the activity.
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

public class OutgoingCallReceiver extends BroadcastReceiver {
	final NewOutgoingCallActivity activity;

	public OutgoingCallReceiver(NewOutgoingCallActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.dial.reply")) {
			// * 服务器消息
			activity.removeStickyBroadcast(intent);
			// Stays 0 for any result other than 507, 611 and 1031, and then nothing is shown; no
			// resource id is 0, so 0 marks "no message".
			int message = 0;
			switch (bundle.getInt("result")) {
			case 507:
				message = R.string.DialogMessageMonitorBusy;
				break;
			case 611:
				message = R.string.DialogMessageNotTurnOn;
				break;
			case 1031:
				message = R.string.DialogMessageContactNotInService;
				break;
			}

			if (message != 0) {
				// No new prompt while a dialog is showing, so repeated replies do not stack.
				if (activity.dialog == null || !activity.dialog.isShowing()) {
					// 611的时候判断是否为本机号码，是则发短信，否则弹出通知
					TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
					String imsiString = telephonyManager.getSubscriberId();
					// 611并且手机卡可读
					if (!StringUtils.isInvalidNumber(activity.calleeId) && imsiString != null
							&& bundle.getInt("result") == 611) {
						// Only 611, together with a readable SIM and a valid callee id, switches
						// to the direct-call dialog; e.g. 507 always gets the busy message.
						String SimNumber = StringUtils.extractMobileNumber(activity.calleeId);
						// 发送短信
						activity.showDirectCallDialog(SimNumber);
					} else {
						// Otherwise shows the mapped message, with Close wired to negativeListener
						// and cancelling to cancelListener.
						activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						        .setMessage(message).setPositiveButton(R.string.DialogButtonClose, activity.negativeListener)
						        .setOnCancelListener(activity.cancelListener)
						        .show();
					}
				}
			}

		} else if (action.equals("com.dorrorel.android.msg.talk.end") || action.equals("com.dorrorel.android.msg.talk.hangup")) {
			// * 通话结束广播
			activity.removeStickyBroadcast(intent);
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imsiString = telephonyManager.getSubscriberId();
			// 如果此时页面不存在，就不发出提示信息了
			if (!activity.isFinishing()) {
				// HangupClickListener4 sets directCall when the user presses hang up, so that case
				// finishes without any message.
				if (activity.directCall) {
					// 如果为手动结束, 则直接退出即可
					activity.finish();
				} else {
					// Both extras are checked only for presence, not value, and matter only when
					// the direct-call path is not taken.
					boolean timeOut = intent.hasExtra("Timeout");
					boolean timeOutWait = intent.hasExtra("TimeoutWait");

					// 当前用户的手机卡可读
					if (imsiString != null && !StringUtils.isInvalidNumber(activity.calleeId)) {
						// A readable SIM and a valid callee id take precedence over the timeout
						// flags, so the direct-call dialog is offered however the call ended.
						String SimNumber = StringUtils.extractMobileNumber(activity.calleeId);
						// 发送短信
						activity.showDirectCallDialog(SimNumber);
					} else {
						// Priority: Timeout gives no reply, else TimeoutWait gives not turned on,
						// else the call counts as rejected; if both extras are present, the result
						// is still no reply.
						int resId = 0;
						if (timeOut)
							resId = R.string.DialogMessageNoReply;
						else if (timeOutWait)
							resId = R.string.DialogMessageNotTurnOn;
						else
							resId = R.string.DialogMessageCallRejected;

						// The message is skipped if another dialog is already showing.
						if (activity.dialog == null || !activity.dialog.isShowing()) {
							activity.dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleInfo))
							        .setMessage(resId)
							        .setPositiveButton(activity.getString(R.string.DialogButtonClose), activity.negativeListener)
							        .setOnCancelListener(activity.cancelListener).show();
						}
					}
				}
			}
		} else if (action.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {
			// 清除sticky
			activity.removeStickyBroadcast(intent);
			Logger.log("Outgoing", "action.equals(MessageAction.MESSAGE_DIAL_MOBILE_NOT_FOUND)");
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String imsiString = telephonyManager.getSubscriberId();

			// With no readable SIM, shows an invitation whose OK button runs
			// InviteSmsClickListener; otherwise shows the direct-call dialog for the number
			// extracted from calleeId.
			if (imsiString == null) {
				if (activity.dialog == null || !activity.dialog.isShowing())
					activity.dialog = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage("此手机号码还没有绑定VSir千里眼, 是否发送短信邀请?")
					.setPositiveButton(activity.getString(R.string.DialogButtonOK), new InviteSmsClickListener(this))
					.setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.negativeListener)
					.setOnCancelListener(activity.cancelListener).show();
			} else {
				String SimNumber = StringUtils.extractMobileNumber(activity.calleeId);
				// 发送短信
				activity.showDirectCallDialog(SimNumber);

			}
		} else if (action.equals("com.dorrorel.android.msg.talk.wait")) {
			// 更新界面
			activity.setTitle(R.string.DialogTitleDial);
		}
		else if (action.equals("com.dorrorel.android.msg.av.connect")) {
			// A missing result defaults to the failure code 40104 itself, so absence counts as
			// failure; any other code leaves the sticky copy and shows nothing.
			int result = intent.getIntExtra("result", 40104);
			if (result == 40104) {
				// These failure dialogs are not stored in activity.dialog, so the showing checks
				// elsewhere do not see them.
				activity.removeStickyBroadcast(intent);
				// 提示失败
				if (!activity.isFinishing())
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed)
					        .setPositiveButton(R.string.DialogButtonOK, new AvConnectFailedClickListener(this))
					        .show();
			}
		} else if (action.equals("com.dorrorel.android.msg.av.setband")) {
			// 如果不成功，也要给用户提示失败
			int result = intent.getIntExtra("result", 40108);
			// Same pattern as av.connect, with 40108 as both the default and the failure code; the
			// message is the same and only the OK listener differs.
			if (result == 40108) {
				activity.removeStickyBroadcast(intent);
				// 提示失败
				if (!activity.isFinishing())
					new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed)
					        .setPositiveButton(R.string.DialogButtonOK, new AvSetBandFailedClickListener(this))
					        .show();

			}
		}
	}
}
