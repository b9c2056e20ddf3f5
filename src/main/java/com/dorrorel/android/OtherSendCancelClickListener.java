/*
 * View click handler that broadcasts the other-trip cancel action and finishes the activity, the
 * same two steps CancelTripCancelListener runs on cancel.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 *  取消地图
 */
class OtherSendCancelClickListener implements android.view.View.OnClickListener {

	final OtherSendTripActivity activity;

	OtherSendCancelClickListener(OtherSendTripActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 发消息给对方取消请求
		Intent intent = new Intent("com.dorrorel.android.msg.othertrip.cancel.otherdb");
		activity.sendBroadcast(intent);
		activity.finish();
	}

 
}
