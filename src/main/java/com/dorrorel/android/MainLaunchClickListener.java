/*
 * Starts SimpleMainActivity from AddContactActivity; both values of globalData.mode lead there.
 * FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing instance in the task.
 * FLAG_ACTIVITY_NO_USER_ACTION suppresses the leaving activity's onUserLeaveHint.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MainLaunchClickListener implements View.OnClickListener {

   final AddContactActivity activity;

   MainLaunchClickListener(final AddContactActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      if (activity.globalData.mode == 0) {
         intent.setClass(activity, SimpleMainActivity.class);
      } else {
         intent.setClass(activity, SimpleMainActivity.class);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
      activity.startActivity(intent);
      return;
   }
}
