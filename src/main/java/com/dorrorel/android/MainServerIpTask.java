/*
 * Downloads the meeting server list in the background. Back on the UI thread, it broadcasts a
 * clear, then one add per server, then a final connect. Receivers see the list rebuilt from empty
 * before they are told to connect.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;

class MainServerIpTask extends BackgroundTask {

    MainServerIpTask(AudioMeetingMainActivity audioMeetingMainActivity) {
        mActivity = audioMeetingMainActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchServerIps((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        broadcastServerIps((String[])result);
    }

    /**
     * Order matters: clearing first drops stale entries, and connect is sent last so it follows
     * every add. With two servers, that is four broadcasts.
     */
    protected void broadcastServerIps(String[] params) {
        Intent intent = new Intent("com.dorrorel.android.msg.audiomeeting.clear.serverIP");
        mActivity.sendBroadcast(intent);
        for (String param : params) {
            Intent intent2 = new Intent("com.dorrorel.android.msg.audiomeeting.add.serverIP");
            intent2.putExtra("server", param);
            mActivity.sendBroadcast(intent2);
        }
        
        Intent intent3 = new Intent("com.dorrorel.android.msg.audiomeeting.connect");
        mActivity.sendBroadcast(intent3);
    }

    protected String[] fetchServerIps(Void... voids){
    	return AudioMeetingMainActivity.getServerList("http://www.meetnet.example/serverip.txt");
    }
    
    private final AudioMeetingMainActivity mActivity;
};
