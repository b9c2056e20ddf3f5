/*
 * Background task for the chair screen that fetches conference server addresses off the main
 * thread. When the fetch finishes, it broadcasts them as a fresh list, asks for an office
 * connection and chooses the server the chair will use. doInBackground and onPostExecute only cast
 * and delegate, so fetchServerIps and sendServerIps carry the work.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;

import java.util.Random;

class ChairServerIpLoaderTask extends BackgroundTask {
	final GroupConferenceChairActivity owner;


	ChairServerIpLoaderTask(GroupConferenceChairActivity owner) {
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
		boolean check_ex = false;

		// The clear broadcast is sent first so receivers drop old entries before the per-address
		// add broadcasts arrive.
		Intent intent = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
		owner.sendBroadcast(intent);

		for (String serverip : serverIps) {
			intent = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			intent.putExtra("server", serverip);
			owner.sendBroadcast(intent);
		}

		intent = new Intent("com.dorrorel.android.msg.Office.connect");
		intent.putExtra("office", true);
		// pda is 2 only on a PDA device with pdaDisabled false; otherwise it is 1.
		intent.putExtra("pda", CpuInfo.isPdaDevice() && !owner.globalData.pdaDisabled ? 2 : 1);

		owner.sendBroadcast(intent);
		// blank is the server later passed to startConference by GroupConferenceChairRoomInfoReceiver.
		owner.blank = owner.globalData.defaultServer;


		// keep the default server if the list contains it, otherwise pick one at random
		for (int i = 0; i < serverIps.length; i++)
			if (serverIps[i].equals(owner.blank)) {
				check_ex = true;
				break;
			}
		// Example: with defaultServer "a" and list {"b","c"}, no match is found and nextInt(2)
		// picks "b" or "c". With {"a","b"}, "a" is kept.
		if (!check_ex) {
            Random random = new Random();
            int n = random.nextInt(serverIps.length);
			owner.blank = serverIps[n];
		}
	}


	protected String[] fetchServerIps(Void... params) {
		return GroupConferenceChairActivity.getServers("http://www.conference.example/serverip.txt");
	}
}
