/*
 * Runnable that checks, when it runs, whether the monitor request is still pending and, if so,
 * tears it down and broadcasts a failure result.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.CallState;

/**
 * Monitor timeout: MonitorStartThread posts it 20 s after the request; any reply removes it.
 * Still waiting then: the request is cancelled and reported as "not in service" (1031).
 */
class NetworkCheckTask implements Runnable {
	final InteractionService owner;

	NetworkCheckTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Any other state means a reply already arrived, so the task does nothing.
		if (owner.appData.connectionStatus == CallState.MONITORPREPARE) {
			owner.cancle();
			owner.appData.connectionStatus = CallState.NORMAL;
			MonitorManager mm = MonitorManager.getInstance();
			mm.markEnded();
			mm.deactivate();
			// The broadcast is sticky, so a receiver registered after the timeout still gets
			// result 1031, and the state is already NORMAL by then.
			owner.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.Monitor.reply").putExtra("result", 1031));
		}
	}
}
