/*
 * Joins the meeting an invite describes: a click opens the video or audio meeting screen with
 * join, number and password extras, then closes the invite screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MeetingInviteJoinClickListener implements View.OnClickListener {
    final InviteActivity activity;

    MeetingInviteJoinClickListener(InviteActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        // type is compared exactly, so any value other than "VIDEO" or "AUDIO" starts nothing, yet
        // the invite screen still finishes below.
        if (this.activity.type.equals("VIDEO")) {
            this.activity.startActivity((new Intent(this.activity, ConferenceMainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Join", true).putExtra("Number", this.activity.number).putExtra("Pwd", this.activity.password));
        } else if (this.activity.type.equals("AUDIO")) {
            this.activity.startActivity(new Intent(this.activity, AudioMeetingMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION).putExtra("Join", true).putExtra("Number", this.activity.number).putExtra("Pwd", this.activity.password));
        }
        // Finishing runs on every path, so the invite screen closes whether or not a meeting
        // screen was started.
        this.activity.finish();
    }
}
