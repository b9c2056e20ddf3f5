/*
 * Typed background task that fetches the multicast server list on a worker thread. Back on the UI
 * thread it broadcasts the list, followed by a connect request with office false.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;

class NewMulticastServerIpFetchTask extends BackgroundTask<Void, Void, String[]> {
	
	final NewMulticastMainActivity activity;

	NewMulticastServerIpFetchTask(NewMulticastMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// Runs off the UI thread; the returned array goes straight to onPostExecute.
		return NewMulticastMainActivity.loadServers("http://www.vendor.example/serverip.txt");
	}

	@Override
	protected void onPostExecute(String[] servers) {
		Intent broadcastIntent = null;
		// The clear broadcast goes first so receivers drop the old list before the adds arrive. An
		// empty array still clears the list and still connects.
		broadcastIntent = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
		activity.sendBroadcast(broadcastIntent);
		// servers must not be null: the loop would throw after the clear has already gone out.
		for (String server : servers) {
			broadcastIntent = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			broadcastIntent.putExtra("server", server);
			activity.sendBroadcast(broadcastIntent);
		}

		// Sent after every server has been added, so the connect request follows the complete
		// list.
		broadcastIntent = new Intent("com.dorrorel.android.msg.Office.connect");
		// This is false here, while the conference task sends true with the same action.
		broadcastIntent.putExtra("office", false);

		int videoMode;
		// The "pda" extra is 2 only when the CPU check passes and office mode is off; otherwise it
		// is 1.
		if (CpuInfo.isSupported() && !activity.globalData.pdaDisabled) {
			// For example, a supported CPU with pdaDisabled false gives 2, and pdaDisabled true
			// gives 1 whatever the CPU.
			videoMode = 2;
		} else {
			videoMode = 1;
		}
		broadcastIntent.putExtra("pda", videoMode);
		activity.sendBroadcast(broadcastIntent);
	}
}
