/*
 * Runnable that removes the activity's notice view from its window manager, skipping the call when
 * that view is null or not currently shown.
 */
package com.dorrorel.android;

class AudioMeetingRemoveViewTask implements Runnable {
    final AudioMeetingActivity activity;

    AudioMeetingRemoveViewTask(AudioMeetingActivity activity) {
    	this.activity = activity;
    }

    public void run() {
      if ((activity.noticeView != null) && (activity.noticeView.isShown())) 
    	  activity.windowManager.removeView(activity.noticeView);
    }
}
