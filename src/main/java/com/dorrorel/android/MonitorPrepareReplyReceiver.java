/*
 * Handles replies to a pending video request on the prepare screen. A Monitor.reply broadcast
 * closes the progress dialog, consumes the sticky broadcast and turns the result code into an
 * error dialog. A quit.function broadcast reports a disconnection. Both branches read
 * activity.progressDialog and set it to null after dismissing it.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 视频邀请回应(视频邀请状态)处理接收器类
 */
public class MonitorPrepareReplyReceiver extends BroadcastReceiver {
	/** 视频准备界面活动对象 */
	final MonitorPrepareActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param receiver
	 */
	public MonitorPrepareReplyReceiver(MonitorPrepareActivity receiver) {
		this.activity = receiver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 视频主叫失败
		int errMsgId;
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// The progress dialog is dismissed for every reply, including one whose result leads to no
		// message.
		if (action.equals("com.dorrorel.android.msg.Monitor.reply")) {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			}
			// Removing the sticky broadcast stops the same reply from being delivered again when a
			// receiver is registered later.
			activity.removeStickyBroadcast(intent);
			int result = extras.getInt("result");

			switch (result) {
			// Result 506 shows the busy message only while activity.monitoring is false; during
			// monitoring it is dropped without a dialog.
			case 506:
				if (activity.monitoring)
					return;
				// 视频忙
				errMsgId = R.string.DialogMessageMonitorBusy;
				break;
			case 1031:
				// 对方不在服务区
				errMsgId = R.string.DialogMessageContactNotInService;
				break;
			case 11035:
				errMsgId = R.string.DialogMessageMonitorBusy;
				break;
			case 11036:
				// 视频密码错
				errMsgId = R.string.DialogMessageMonitorPasswordUnmatch;
				break;
			case 11037:
				// 对端不允许视频
				errMsgId = R.string.DialogMessageMonitorNoAuthority;
				break;

			case 611:
				// 对方未开机
				errMsgId = R.string.DialogMessageNotTurnOn;
				break;
			case 11038:
				// 没有设置ip
				errMsgId = R.string.DialogMessageMonitorIPError;
				break;
			// Any result not listed returns here without a dialog, after the progress dialog has
			// already been closed.
			default:
				return;
			}

			if (errMsgId != 0) {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(errMsgId)
						.setPositiveButton(R.string.DialogButtonClose, null)
						.show();
			}

			// 主视频退出信息处理方法
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			// The disconnect dialog appears only while the progress dialog is showing, so a quit
			// that arrives when nothing is pending is ignored.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.NotificationTitleDisconnected)
						.setOnCancelListener(
								new MonitorPrepareReplyDismissOnCancelListener(MonitorPrepareReplyReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new MonitorPrepareDismissOnClickListener(MonitorPrepareReplyReceiver.this))
						.show();
			}
		}
	}
}
