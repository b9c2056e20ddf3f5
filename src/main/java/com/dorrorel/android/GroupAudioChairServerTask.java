/*
 * Fetches the conference host list in the background, then on the UI thread broadcasts it to the
 * meeting side: one clear, one add for each server, then a connect carrying office and pda extras.
 * It then picks the server for this chair: the session's default server if it is in the list,
 * otherwise a random entry. The choice is stored in activity.emptyText and logged.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CpuInfo;
import com.dorrorel.android.util.Logger;

import java.util.Random;

class GroupAudioChairServerTask extends BackgroundTask
{
    final GroupAudioChairActivity activity;

    GroupAudioChairServerTask(GroupAudioChairActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return fetchServerList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        connectServers((String[]) result);
    }

    protected void connectServers(String[] servers)
    {
        Intent clearIp = new Intent("com.dorrorel.android.msg.audiomeeting.clear.serverIP");
        // The clear goes first, so the list built by the adds holds only the servers from this
        // fetch.
        activity.sendBroadcast(clearIp);

        // put all servers into the list
        for (String server : servers)
        {
            Intent connect = new Intent("com.dorrorel.android.msg.audiomeeting.add.serverIP");
            connect.putExtra("server", server);
            activity.sendBroadcast(connect);
        }

        Intent connect = new Intent("com.dorrorel.android.msg.audiomeeting.connect");
        connect.putExtra("office", true);
        // pda is 2 only when the CPU counts as fast and pda is not disabled in the session;
        // otherwise it is 1.
        connect.putExtra("pda", CpuInfo.hasFastCpu() && !activity.session.pdaDisabled ? 2 : 1);
        activity.sendBroadcast(connect);
        activity.emptyText = activity.session.defaultServer;

        // check whether the saved server is still in the list
        int which = -1;
        for (int i = 0; i < servers.length; i++)
        {
            if (servers[i].equals(activity.emptyText))
            {
                which = i;
                break;
            }
        }

        // The list must not be empty here, since Random.nextInt(0) throws; with three servers and
        // no match, for example, which becomes 0, 1 or 2.
        if (which == -1) // pick a random server
        {
            Random r = new Random();
            which = r.nextInt(servers.length);
            activity.emptyText = servers[which];
        }

        Logger.write("info", "Ip=" + activity.emptyText);
    }

    protected String[] fetchServerList(Void... unused)
    {
        return GroupAudioChairActivity.getConferenceHosts("http://www.conference.example/serverip.txt");
    }
}
