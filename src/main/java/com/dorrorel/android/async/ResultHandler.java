/*
 * Handler bound to the main looper, so finish runs on the UI thread whichever thread sent the
 * message. msg.obj must be a TaskResult.
 */
package com.dorrorel.android.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers task results on the main thread (message 1 = result).
 */
class ResultHandler extends Handler {

	ResultHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		TaskResult result = (TaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.data);
			break;
		}
	}
}
