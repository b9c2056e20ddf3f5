/*
 * Loads the audio meeting server list off the UI thread. In onPostExecute it then broadcasts a
 * clear, one add per server and a connect, in that order.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;

class NewAudioMeetingServerIpLoadTask extends BackgroundTask {
	final NewAudioMeetingMainActivity activity;

	NewAudioMeetingServerIpLoadTask(NewAudioMeetingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return fetchServerIps((Void[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		// The result is cast to String[], so loadServers must return an array: a null one throws
		// in the loop.
		updateServerIps((String[]) result);
	}

	
	protected void updateServerIps(final String[] serverIps) {
		// 清空现有服务器
		final Intent clearIntent = new Intent(
				"com.dorrorel.android.msg.audiomeeting.clear.serverIP");
		activity.sendBroadcast(clearIntent);

		for (final String serverIp : serverIps) {
			final Intent addIntent = new Intent(
					"com.dorrorel.android.msg.audiomeeting.add.serverIP");
			addIntent.putExtra("server", serverIp);
			activity.sendBroadcast(addIntent);
		}

		// The connect is sent after all adds, so it starts with the full list; an empty array
		// still clears the list and connects.
		final Intent connectIntent = new Intent("com.dorrorel.android.msg.audiomeeting.connect");
		activity.sendBroadcast(connectIntent);
	}

	
	protected String[] fetchServerIps(final Void... params) {
		return NewAudioMeetingMainActivity
				.loadServers("http://www.servers.example/serverip.txt");
	}
}
