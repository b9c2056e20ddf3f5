/*
 * Polls the audio route every 500 ms on the meeting activity's main handler. While Bluetooth A2DP
 * or a wired headset is active, the record button is hidden (GONE); otherwise it is shown.
 */
package com.dorrorel.android;

import android.media.AudioManager;
import android.view.View;

import com.dorrorel.android.async.AudioDeviceUtil;
import com.dorrorel.android.util.GlobalData;

class AudioMeetingBluetoothPoller implements Runnable {
    final AudioMeetingActivity meetingActivity;
    AudioMeetingBluetoothPoller(AudioMeetingActivity activity) {
        this.meetingActivity = activity;
    }
    @Override
    public void run() {

        AudioManager audioMgr = GlobalData.getInstance().getAudioManager();
        if(audioMgr.isBluetoothA2dpOn() || AudioDeviceUtil.isWiredHeadsetOn(audioMgr)) {
            meetingActivity.recordButton.setVisibility(View.GONE);
        } else {
            meetingActivity.recordButton.setVisibility(View.VISIBLE);
        }
        // Re-posting itself keeps the poll running until this callback is removed from the
        // handler, and each run schedules exactly one next run.
        meetingActivity.mainHandler.postDelayed(this, 500);
    }
}
