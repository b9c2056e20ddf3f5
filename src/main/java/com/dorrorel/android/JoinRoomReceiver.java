/*
 * Handles meeting broadcasts for the join screen. When room info is ready, it stores the server
 * list and enables the join and fast buttons. When the chairman is not logged in, it consumes that
 * sticky broadcast and re-announces it under a different action.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.Logger;

public class JoinRoomReceiver extends BroadcastReceiver {

    public JoinRoomReceiver(AudioMeetingJoinActivity act) {
        super();
        mAct = act;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Bundle extras = intent.getExtras();
        if (action.equals("com.dorrorel.android.msg.audiomeeting.roominfo.ready")) {
            // 接收到音频会议服务器信息准备就绪的通知
            Logger.info("AUDIOMEETINGJOIN", "audiomeeting 213..........");
            mAct.parentServers = extras.getStringArray("AudioMeetingInfo");
            // A missing array leaves both buttons as they were.
            if (mAct.parentServers!=null) {
                mAct.fastConferButton.setEnabled(true);
                mAct.joinButton.setEnabled(true);
            }
        } else if (action.equals("com.dorrorel.android.msg.audiomeeting.chairman.nologin")) {
            // 接收到主席未登录的广播
            mAct.removeStickyBroadcast(intent);
            // The old sticky intent is removed first, so it is not redelivered to later
            // registrations alongside the new one.
            mAct.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.audiomeeting.chairman.nologins"));
        }

    }

    final AudioMeetingJoinActivity mAct;

}
