/*
 * Dialog button handler, held by an OtherLocationReceiver, that requests trips for the location
 * activity's selected number. It applies the same connection gate as OtherTripGetClickListener.
 * Offline, logging in, login cancelled, connecting, no network, or a null network state each show
 * only an info dialog whose Close button just closes it. Otherwise it broadcasts the get-trip
 * action with selectedNumber in the number extra.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;

/**
 *  获取手机库里的轨迹
 */
class TripDbClickListener implements android.content.DialogInterface.OnClickListener{
	
	final OtherLocationReceiver listener;

	TripDbClickListener(OtherLocationReceiver listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		  /**
		     * 1. 本身不在线
		     * 2. 是否登录中
		     * 3. 是否在线
		     * 4. 非法用户
		     * 5. 用户没登录
		     */
			if (listener.activity.globalData.connectionStatus == CallState.OFFLINE ||
					listener.activity.globalData.connectionStatus == CallState.LOGINNING ||
					listener.activity.globalData.connectionStatus == CallState.LOGINCANCEL ||
					listener.activity.globalData.connecting ||
					listener.activity.globalData.networkState == Account.NONE ||
					listener.activity.globalData.networkState == null) {
				// 提示登录服务器
				new AlertDialog.Builder(listener.activity)
				.setTitle(listener.activity.getString(R.string.DialogTitleInfo))
				.setMessage(listener.activity.getString(R.string.DialogMessageConnecting))
				.setPositiveButton(listener.activity.getString(R.string.DialogButtonClose), null)
				.show();
			} else {
				Intent intent = new Intent("com.dorrorel.android.msg.othertrip.get.otherdb");
				// selectedNumber is read when the button is clicked, so the number chosen at that
				// moment is the one sent.
				intent.putExtra("number", listener.activity.selectedNumber);
				listener.activity.sendBroadcast(intent);
			}
	}
	

}
