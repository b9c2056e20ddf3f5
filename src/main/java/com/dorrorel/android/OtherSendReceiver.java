/*
 * Receives broadcasts about a trip or file exchange with another user and turns each one into UI
 * on OtherSendTripActivity: info dialogs, the progress bar and the status text. Several sticky
 * actions are removed on arrival, so a later registration does not receive them again. Prompts
 * share the activity's single dialog field. The continue question appears only when no dialog is
 * showing, while the cancel and offline actions dismiss any current dialog and replace it. Each
 * dialog listener class is built with this receiver and reaches the activity through its field.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Logger;

/**
 * 其它用户向我发送轨迹，我向他发送回应
 */
class OtherSendReceiver extends BroadcastReceiver {

	/**
	 * Every listener built here holds this receiver and reaches the activity through this field.
	 */
	final OtherSendTripActivity activity;

	OtherSendReceiver(OtherSendTripActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Cancel and reject each clear their sticky copy and show a fixed message only.
		if (action.equals("com.dorrorel.android.msg.file.cancel")) {
			activity.removeStickyBroadcast(intent);
			activity.showInfoDialog(activity.getString(R.string.TextViewFileCanceled));
		} else if (action.equals("com.dorrorel.android.msg.file.reject")) {
			activity.removeStickyBroadcast(intent);
			activity.showInfoDialog(activity.getString(R.string.TextViewFileRefused));
		} else if (action.equals("com.dorrorel.android.msg.file.failed")) {
			activity.removeStickyBroadcast(intent);
			// 接收失败
			int Result = intent.getIntExtra("Result", 0);
			String text = activity.getString(R.string.TextViewFileTransferFailed);
			// The failure code picks a suffix for the message; e.g. 40124 appends the busy note,
			// while unknown codes, or the default 0 when Result is missing, leave the base text
			// alone.
			switch (Result) {
			case 40114:
				text += ", 打开文件失败";
				break;
			case 40116:
				text += ", 文件未接收成功, 请检查网络";
				break;
			case 40117:
				text += ", 通讯类型不匹配, 无响应";
				break;
			case 40118:
				text += ", 版本太低";
				break;
			case 40119:
				text += ", 文件移动失败";
				break;
			case 40121:
				text += ", 线路异常";
				break;
			case 40123:
				text += ", 映射失败, 对方不在线";
				break;
			case 40124:
				text += ", 对方正忙";
				break;
			case 40126:
				text += ", 用户不存在";
				break;
			case 40127:
				text += ", 文件为空";
				break;
			case 40128:
				text += ", 自己已经在传文件";
				break;
			case 40129:
				text += ", 自己正在打电话";
				break;
			}
			// The dialog gets the detailed text, but the status line shows only the base failure
			// text.
			activity.showInfoDialog(text);
			activity.fileStatusText.setText(R.string.TextViewFileTransferFailed);
		} else if (action.equals("com.dorrorel.android.msg.file.success")) {
			// Success fills the bar to 100 before the message is chosen.
			activity.sendProgress.setProgress(100);
			// 接收成功
			String text = "";
			int Result = intent.getIntExtra("Result", 0);
			// 40122 means a received file and 40131 a sent one; any other code leaves text empty,
			// so the dialog and status line show an empty message.
			switch (Result) {
			case 40122:
				text += activity.getString(R.string.TextViewFileReceiveSuccess);
				break;
			case 40131:
				text += activity.getString(R.string.TextViewFileSendSuccess);
				break;
			}
			activity.showInfoDialog(text);
			activity.fileStatusText.setText(text);
		} else if (action.equals("com.dorrorel.android.msg.file.continue")) {
			activity.removeStickyBroadcast(intent);
			// Asks only when no dialog is showing, so repeated requests do not stack prompts; Yes
			// replies Result 0, and No or cancel reply Result 1.
			if (activity.dialog == null || !activity.dialog.isShowing()) {
				// 弹出询问
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.DialogTitleInfo);
				builder.setMessage(R.string.TextViewFileContinueRequest);
				builder.setPositiveButton(R.string.DialogButtonYes, new ContinueYesListener(this));
				builder.setNegativeButton(R.string.DialogButtonNo, new ContinueNoListener(this));
				builder.setOnCancelListener(new ContinueCancelListener(this));
				activity.dialog = builder.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.file.remain.info")) {
			// 收到剩余传输的通知
			int remain = intent.getIntExtra("Remain", -1);
			// Accepts the value only if it does not move backwards and is at most 100; e.g. with
			// the bar at 40, 35 and 120 are ignored and 60 is shown, while the default -1 for a
			// missing extra never passes.
			if (remain >= activity.sendProgress.getProgress() && remain <= 100) {
				activity.sendProgress.setProgress(remain);
				// The string resource is formatted with remain as its single argument.
				activity.fileStatusText.setText(activity.getString(R.string.TextViewFileTransferring, remain));
			}
		} else if (action.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {
			// 收到未安装广播
			activity.removeStickyBroadcast(intent);
			// Replaces activity.dialog without checking the current one, using the activity's own
			// negativeListener and cancelListener.
			activity.dialog = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage(activity.getString(R.string.DialogMessageMobileNotFound))
					.setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.negativeListener)
					.setOnCancelListener(activity.cancelListener).show();
		} else if (action.equals("com.dorrorel.android.msg.othertrip.getcancel.otherdb")) {
			// 取消停止定时检测离线
			activity.timeoutTimer.cancel();
			// Any prompt still showing is dismissed first, so only the cancel notice stays in
			// activity.dialog; the timer cancelled above cannot schedule again, as with any
			// java.util.Timer.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.DialogTitleInfo);
			builder.setMessage(R.string.TextViewFileCanceled);
			builder.setNegativeButton(R.string.DialogButtonClose, new DialogCloseListener(this));
			// Close cancels the dialog through DialogCloseListener, so this cancel listener runs
			// for both the button and the back key.
			builder.setOnCancelListener(new OtherSendFinishOnCancelListener(this));
			activity.dialog = builder.show();
		} else if ("com.dorrorel.android.msg.othertrip.offline".equals(action)) {
			/*
			 * 对方离线
			 * */
			activity.removeStickyBroadcast(intent);
			Logger.log("loc", "收到对方离线");
			// Clears any showing prompt before the no-response dialog takes its place.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.dismiss();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.DialogTitleInfo);
			builder.setMessage("对方无响应");
			builder.setNegativeButton(R.string.DialogButtonClose, new OtherSendCancelTripClickListener(this));
			// Cancelling this dialog runs CancelTripCancelListener, which broadcasts the trip
			// cancel action and finishes the activity.
			builder.setOnCancelListener(new CancelTripCancelListener(this));
			activity.dialog = builder.show();
		} else if ("com.dorrorel.android.msg.othertrip.getagree.otherdb".equals(action)) {
			// 对方在线，收到同意的请求，取消离线检测
			Logger.log("loc", "对方同意");
			// Agreement only cancels the timeout timer and its scheduled tasks; no dialog changes,
			// and this sticky copy is left in place.
			activity.timeoutTimer.cancel();
		}
	}

  
}
