/*
 * Fetches the conference server list off the UI thread, then replays it on the UI thread as
 * broadcasts: a clear, one add per server with logging, and an office connect request. The two
 * protected methods keep fetching apart from broadcasting.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.Logger;

class NewConferenceServerIpLoadTask extends BackgroundTask
{
	final NewConferenceMainActivity activity;

	NewConferenceServerIpLoadTask(NewConferenceMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchServerIps((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// The result must be a String array; a null array throws in the loop below.
		broadcastServerIps((String[]) result);
	}

	/**
	 * Must run on the UI thread after fetching; onPostExecute is the only caller shown.
	 */
	protected void broadcastServerIps(String[] serverIps)
	{
		// The clear goes out before any add, so receivers drop the old list first.
		Intent intentClearServerIp = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
		this.activity.sendBroadcast(intentClearServerIp);
		for (String server : serverIps)
		{
			Intent intentServerIp = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
			intentServerIp.putExtra("server", server);
			Logger.info("CONFERNCEMAIN", server);
			this.activity.sendBroadcast(intentServerIp);
		}

		// Connect is sent last, after every server has been added.
		Intent intent = new Intent("com.dorrorel.android.msg.Office.connect");
		// office true marks this connect as the conference one; the multicast task sends the same
		// action with false.
		intent.putExtra("office", true);
		// 2 only on a high-performance CPU without forced low quality; otherwise 1.
		intent.putExtra("pda", CpuInfo.isHighPerformance() && !this.activity.app.pdaDisabled ? 2 : 1);
		this.activity.sendBroadcast(intent);
	}

	protected String[] fetchServerIps(Void[] params)
	{
		// Called only from doInBackground, so the query stays off the UI thread.
		return NewConferenceMainActivity.queryServers("http://www.confserver.example/serverip.txt");
	}

}
