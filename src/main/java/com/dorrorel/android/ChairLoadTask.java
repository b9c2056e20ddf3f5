/*
 * doInBackground fetches the server list through ConferenceChairActivity.resolveServers.
 * onPostExecute stores the list on the activity, then broadcasts a clear, one add for each server,
 * and finally an Office.connect request, so the connect is sent only after every server has been
 * announced.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.GlobalData;

/**
 * Loads the conference servers for the chair screen and connects to them, so the room information
 * (Office.roominfo) can arrive.
 */
class ChairLoadTask extends BackgroundTask {
	final ConferenceChairActivity activity;

	ChairLoadTask(ConferenceChairActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return ConferenceChairActivity.resolveServers("http://www.conference-server.example/serverip.txt");
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.conferenceServers = (String[]) result;

		// Clear first so servers from an earlier fetch are not kept next to the new ones.
		activity.sendBroadcast(new Intent("com.dorrorel.android.msg.conference.clear.serverIP"));
		// Expects resolveServers to return an array. An empty array still sends the clear and the
		// connect.
		for (String server : activity.conferenceServers) {
			Intent add = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			add.putExtra("server", server);
			activity.sendBroadcast(add);
		}
		Intent connect = new Intent("com.dorrorel.android.msg.Office.connect");
		connect.putExtra("office", true);
		// pda is 2 when CpuInfo reports support and pdaDisabled is false, and 1 otherwise.
		connect.putExtra("pda", CpuInfo.isSupported() && !GlobalData.getInstance().pdaDisabled ? 2 : 1);
		activity.sendBroadcast(connect);
	}
}
