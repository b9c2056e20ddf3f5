/*
 * Dialog button handler that requests another user's trips. It shows only an info dialog, whose
 * Close button just closes it, when the global state is offline, logging in, login cancelled,
 * still connecting, or has no network or a null network state. Otherwise it broadcasts the
 * get-trip action carrying the activity's number.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;

/**
 *  获取轨迹
 */
class OtherTripGetClickListener implements android.content.DialogInterface.OnClickListener{
	
	final OtherTripActivity activity;

	OtherTripGetClickListener(OtherTripActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		/**
		 * 1. 本身不在线
		 * 2. 是否登录中
		 * 3. 是否在线
		 * 4. 非法用户
		 * 5. 用户没登录
		 */
		if (activity.globalData.connectionStatus == CallState.OFFLINE ||
				activity.globalData.connectionStatus == CallState.LOGINNING ||
				activity.globalData.connectionStatus == CallState.LOGINCANCEL ||
				activity.globalData.connecting ||
				activity.globalData.networkState == Account.NONE ||
				activity.globalData.networkState == null) {
			// 提示登录服务器
			new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.DialogTitleInfo))
			.setMessage(activity.getString(R.string.DialogMessageConnecting))
			.setPositiveButton(activity.getString(R.string.DialogButtonClose), null)
			.show();
		} else {
			// The request goes out with the callee in the number extra; TripDbClickListener builds
			// the same intent from selectedNumber instead.
			Intent intent = new Intent("com.dorrorel.android.msg.othertrip.get.otherdb");
			intent.putExtra("number", activity.number);
			activity.sendBroadcast(intent);
		}
	}

 

}
