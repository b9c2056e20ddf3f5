package com.dorrorel.android.util;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			CpuInfo.refresh();
			// Reschedules itself, so a single message 2 keeps refreshing once a second
			// indefinitely.
			this.sendEmptyMessageDelayed(2, 1000);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
