/*
 * Loads the server address list off the main thread, then on the main thread broadcasts a clear,
 * one add per address and finally a connect request. Receivers thus see old addresses cleared
 * before new ones arrive, and the connect only after every add.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;

class ServerIpFetchTask extends BackgroundTask {
	final MulticastMainActivity activity;

	ServerIpFetchTask(final MulticastMainActivity a) {
		super();
		this.activity = a;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchServerIps((Void[]) params);
	}

	@Override
	protected void onPostExecute(final Object param) {
		broadcastServers((String[]) param);
	}

	protected void broadcastServers(final String[] servers) {
		Intent intent = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
		activity.sendBroadcast(intent);
		for (String server : servers) {
			intent = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			intent.putExtra("server", server);
			activity.sendBroadcast(intent);
		}

		intent = new Intent("com.dorrorel.android.msg.Office.connect");
		intent.putExtra("office", false);
		// pda is 2 on PDA hardware unless globalData.pdaDisabled is set, otherwise 1.
		intent.putExtra("pda",
				(com.dorrorel.android.util.CpuInfo.isPda() && !activity.globalData.pdaDisabled) ? 2 : 1);
		activity.sendBroadcast(intent);
	}

	protected String[] fetchServerIps(final Void... params) {
		return MulticastMainActivity.getServers("http://www.vidnet.example/serverip.txt");
	}
}
