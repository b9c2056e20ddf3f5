/*
 * fetchServerIps runs in the background and resolves the list from a fixed URL. publishServerIps
 * runs with the result in onPostExecute and broadcasts a clear, then one add for each server in
 * list order, then a single Office.connect request, so the connect always comes after every server
 * has been announced.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.Logger;

/**
 * Fetches the server list in the background, then hands it to listeners by broadcast.
 */
class ConferenceMainServerIpFetchTask extends BackgroundTask
{

    final ConferenceMainActivity activity;

    ConferenceMainServerIpFetchTask(ConferenceMainActivity conferencemainactivity)
    {
        activity = conferencemainactivity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return fetchServerIps((Void[])params);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        publishServerIps((String[])obj);
    }

    /**
     * Expects a non-null array. An empty one still clears the list and still sends the connect
     * request.
     */
    protected void publishServerIps(String ips[])
    {
        // Clear first so servers from an earlier fetch are not kept next to the new ones.
        Intent intent = new Intent("com.dorrorel.android.msg.conference.clear.serverIP");
        // Sent even when the new list is empty, which leaves listeners with no servers when the
        // connect arrives.
        activity.sendBroadcast(intent);
        String list[] = ips;
        int count = list.length;
        for(int index = 0; index < count; index++)
        {
            String server = list[index];
            Intent intent1 = new Intent("com.dorrorel.android.msg.conference.add.serverIP");
            intent1.putExtra("server", server);
            // Each server is also logged under the CONFERNCEMAIN tag as it is announced.
            Logger.info("CONFERNCEMAIN", server);
            activity.sendBroadcast(intent1);
        }

        Intent intent2 = new Intent("com.dorrorel.android.msg.Office.connect");
        intent2.putExtra("office", true);
        // pda is 2 only when CpuInfo reports support and the app has not disabled it; otherwise it
        // is 1.
        int pda = 1;
        if(CpuInfo.isSupported() && !activity.app.pdaDisabled)
            pda = 2;
        intent2.putExtra("pda", pda);
        activity.sendBroadcast(intent2);
    }

    protected String[] fetchServerIps(Void... params)
    {
        // The result goes straight to publishServerIps, which reads its length, so resolveServers
        // is expected to return an array, possibly empty, and not null.
        return ConferenceMainActivity.resolveServers("http://www.conference-server.example/serverip.txt");
    }
}
