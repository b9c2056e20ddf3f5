/*
 * Turns file-transfer broadcasts into updates on FileTransferActivity: text through showMessage,
 * the statusText label, the progressBar, and dialogs kept in activity.dialog. Actions are matched
 * by exact string, and actions that match none of them are ignored. Every branch except success
 * and remain.info first removes the sticky broadcast, so the same outcome is not delivered again
 * to a receiver registered later. Outcome codes arrive in the int extra Result.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FileTransferReceiver extends BroadcastReceiver
{
	final FileTransferActivity activity;

	FileTransferReceiver(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();

		if (action.equals("com.dorrorel.android.msg.file.cancel"))
		{
			activity.removeStickyBroadcast(intent);

			String msg = activity.getString(R.string.TextViewFileCanceled);
			activity.showMessage(msg);
		}
		else if (action.equals("com.dorrorel.android.msg.file.reject"))
		{
			activity.removeStickyBroadcast(intent);

			String msg = activity.getString(R.string.TextViewFileRefused);
			activity.showMessage(msg);
		}
		else if (action.equals("com.dorrorel.android.msg.file.failed"))
		{
			activity.removeStickyBroadcast(intent);

			// A missing Result extra gives 0, which matches no case, so only the base failure text
			// is shown.
			int result = intent.getIntExtra("Result", 0);
			String msg = activity.getString(R.string.TextViewFileTransferFailed);

			// Each listed code appends its own reason, after a comma, to the base failure text; a
			// code that is not listed leaves the text unchanged.
			switch (result)
			{
			case 40116:
				msg += ", 文件未接收成功, 请检查网络";
				break;
			case 40127:
				msg += ", 文件为空";
				break;
			case 40114:
				msg += ", 打开文件失败";
				break;
			case 40124:
				msg += ", 对方正忙";
				break;
			case 40123:
				msg += ", 映射失败, 对方不在线";
				break;
			case 40128:
				msg += ", 自己已经在传文件";
				break;
			case 40129:
				msg += ", 自己正在打电话";
				break;
			case 40121:
				msg += ", 线路异常";
				break;
			case 40119:
				msg += ", 文件移动失败";
				break;
			case 40118:
				msg += ", 版本太低";
				break;
			case 40117:
				msg += ", 通讯类型不匹配, 无响应";
				break;
			case 40126:
				msg += ", 用户不存在";
				break;
			default:
				break;
			}

			activity.showMessage(msg);
			// The status label always shows only the base failure string, while the message above
			// also includes the reason.
			activity.statusText.setText(R.string.TextViewFileTransferFailed);
		}
		else if (action.equals("com.dorrorel.android.msg.file.success"))
		{
			// On success the bar jumps to 100, whatever value was last reported.
			activity.progressBar.setProgress(100);

			String msg = "";
			int result = intent.getIntExtra("Result", 0);

			// Only these two codes produce text; any other result leaves msg empty, so showMessage
			// and statusText both receive an empty string.
			switch (result)
			{
			case 40122: 						// received
				msg += activity.getString(R.string.TextViewFileReceiveSuccess);
				break;
			case 40131: 						// sent
				msg += activity.getString(R.string.TextViewFileSendSuccess);
				break;
			}

			activity.showMessage(msg);
			activity.statusText.setText(msg);
		}
		else if (action.equals("com.dorrorel.android.msg.file.continue"))
		{
			activity.removeStickyBroadcast(intent);

			// do not show a second dialog while one is showing
			if (activity.dialog == null || !activity.dialog.isShowing())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.DialogTitleInfo);
				builder.setMessage(R.string.TextViewFileContinueRequest);
				// The Yes, No and cancel listeners are given this receiver, not the activity.
				builder.setPositiveButton(R.string.DialogButtonYes, new FileTransferContinueYesListener(this));
				builder.setNegativeButton(R.string.DialogButtonNo, new FileTransferContinueNoListener(this));
				builder.setOnCancelListener(new FileTransferContinueCancelListener(this));
				// The shown dialog is stored in activity.dialog so the check above can find it
				// when the next continue broadcast arrives.
				activity.dialog = builder.show();
			}
		}
		else if (action.equals("com.dorrorel.android.msg.file.remain.info"))
		{
			// Remain is treated as a percentage. With the bar at 40, a value of 60 moves the bar
			// and updates the text, while 35 is dropped; a missing extra gives -1, which is below
			// any current progress, so it is ignored.
			int remain = intent.getIntExtra("Remain", -1);
			int percent = activity.progressBar.getProgress();
			if (remain >= percent && remain <= 100) // never move the progress backwards
			{
				activity.progressBar.setProgress(remain);
				String msg = activity.getString(R.string.TextViewFileTransferring, remain);
				activity.statusText.setText(msg);
			}
		}
		else if (action.equals("com.dorrorel.android.msg.dial.mobile.notfound"))
		{
			activity.removeStickyBroadcast(intent);

			// Unlike the continue branch, this dialog is shown without checking for one already
			// open, and it replaces activity.dialog; both its Cancel button and cancelling use the
			// activity's own listeners.
			activity.dialog = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogTitleInfo))
				.setMessage(activity.getString(R.string.DialogMessageMobileNotFound))
				.setNegativeButton(activity.getString(R.string.DialogButtonCancel), activity.dialogClickListener)
				.setOnCancelListener(activity.cancelListener)
				.show();
		}
	}
}
