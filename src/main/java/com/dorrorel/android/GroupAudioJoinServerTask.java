/*
 * Fetches the conference host list in the background, then on the UI thread broadcasts one clear,
 * one add for each server and a bare connect with no extras. Unlike the chair task, it picks no
 * server and changes no activity state.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;

class GroupAudioJoinServerTask extends BackgroundTask
{
    final GroupAudioJoinActivity activity;

    GroupAudioJoinServerTask(GroupAudioJoinActivity activity)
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
        // The clear goes first, so the list built by the adds holds only this fetch's servers; an
        // empty array sends just the clear and the connect.
        activity.sendBroadcast(clearIp);

        // put all servers into the list
        for (String server : servers)
        {
            Intent connect = new Intent("com.dorrorel.android.msg.audiomeeting.add.serverIP");
            connect.putExtra("server", server);
            activity.sendBroadcast(connect);
        }

        Intent connect = new Intent("com.dorrorel.android.msg.audiomeeting.connect");
        activity.sendBroadcast(connect);
    }

    protected String[] fetchServerList(Void... unused)
    {
        return GroupAudioJoinActivity.getConferenceHosts("http://www.conference.example/serverip.txt");
    }
}
