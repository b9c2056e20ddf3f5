/*
 * Background task for the join screen that fetches conference server addresses off the main
 * thread. When done, it broadcasts them and requests an office connection; unlike the chair task,
 * it picks no server. The final doInBackground and onPostExecute only cast and delegate.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;

class JoinServerIpLoaderTask extends BackgroundTask {
	final GroupConferenceJoinActivity owner;


	JoinServerIpLoaderTask(GroupConferenceJoinActivity owner) {
		this.owner = owner;
	}


	@Override
	protected final Object doInBackground(Object... params) {
		return fetchServerIps((Void[]) params);
	}


	@Override
	protected final void onPostExecute(Object result) {
		sendServerIps((String[]) result);
	}


	protected void sendServerIps(String[] serverIps) {
		// Clear goes out before the per-address adds so receivers rebuild the list from scratch.
		Intent intent = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
		owner.sendBroadcast(intent);

		for (String serverip : serverIps) {
			intent = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			intent.putExtra("server", serverip);
			owner.sendBroadcast(intent);
		}

		intent = new Intent("com.dorrorel.android.msg.Office.connect");
		intent.putExtra("office", true);
		// pda is 2 on a PDA device unless pdaDisabled is set; otherwise it is 1.
		intent.putExtra("pda", CpuInfo.isPdaDevice() && !owner.globalData.pdaDisabled ? 2 : 1);

		owner.sendBroadcast(intent);
	}


	protected String[] fetchServerIps(Void... params) {
		return GroupConferenceJoinActivity.getServers("http://www.conference.example/serverip.txt");
	}
}
