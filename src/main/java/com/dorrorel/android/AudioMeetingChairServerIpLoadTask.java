/*
 * Fetches the audio meeting server list off the main thread and picks the server the chair
 * activity will use. doInBackground fetches the list. onPostExecute hands it to applyServerIps on
 * the UI thread, which stores the list and sets audioInfo to the session default or to a random
 * entry.
 */
package com.dorrorel.android;

import com.dorrorel.android.async.BackgroundTask;

import java.util.Random;

class AudioMeetingChairServerIpLoadTask extends BackgroundTask {

    final AudioMeetingChairActivity activity;

    AudioMeetingChairServerIpLoadTask(AudioMeetingChairActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... vararg) {
        // The arguments only satisfy the signature, and fetchServerIps does not use them.
        return this.fetchServerIps((Void[])vararg);
    }

    /**
     * Keeps the session's default server when it appears in the list, and the first equal entry
     * wins.
     */
    protected void applyServerIps(String[] serverList) {
        activity.serverList = serverList;
        activity.audioInfo = activity.session.defaultServer;
        int index = -1;
        for (int i = 0; i < activity.serverList.length; i++) {
            if (activity.serverList[i].equals(activity.audioInfo)) {
                index = i;
                break;
            }
        }
        // Fall back to a random server when the default one is not in the list
        if (index == -1) {
            // An empty list makes nextInt throw IllegalArgumentException, and a null list fails
            // earlier on length.
            Random random = new Random();
            // Example: with three servers and no match, nextInt(3) picks index 0, 1 or 2 with
            // equal chance.
            index = random.nextInt(activity.serverList.length);
            activity.audioInfo = activity.serverList[index];
        }
    }

    protected String[] fetchServerIps(Void... v) {
        return AudioMeetingChairActivity.getServerList("http://www.meetingserver.example/serverip.txt");
    }

    @Override
    protected void onPostExecute(Object serverList) {
        // The cast holds because doInBackground returns the String[] from fetchServerIps.
        this.applyServerIps((String[]) serverList);
    }
}
