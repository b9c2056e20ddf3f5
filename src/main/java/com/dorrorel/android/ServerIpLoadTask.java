/*
 * Loads the server list in the background, then on the main thread stores it on the start screen
 * and picks the pending address: the saved default if it is in the list, otherwise a random entry.
 */
package com.dorrorel.android;

import com.dorrorel.android.async.BackgroundTask;

import java.util.Random;

class ServerIpLoadTask extends BackgroundTask {
	final MulticastStartActivity activity;

	ServerIpLoadTask(MulticastStartActivity a) {
		super();
		this.activity = a;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchServerList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object param) {
		applyServerList((String[]) param);
	}

	protected void applyServerList(String[] servers) {
		activity.ipList = servers;
		activity.pendingText = activity.globalData.defaultServer;
		int index = -1;
		for (int i = 0; i < activity.ipList.length; ++i) {
			if (activity.ipList[i].equals(activity.pendingText)) {
				index = i;
				break;
			}
		}
		// nextInt needs a positive bound, so the list must not be empty here; with 3 servers it
		// picks index 0, 1 or 2.
		if (index == -1) {
			Random rnd = new Random();
			index = rnd.nextInt(activity.ipList.length);
			activity.pendingText = activity.ipList[index];
		}
	}

	protected String[] fetchServerList(final Void... params) {
		return MulticastStartActivity
				.getServers("http://www.vidnet.example/serverip.txt");
	}
}
