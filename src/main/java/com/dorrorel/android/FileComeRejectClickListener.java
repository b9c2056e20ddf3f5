/*
 * Reject button: it marks the transfer dismissed so no accept path can run, broadcasts the
 * rejection and closes the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileComeRejectClickListener implements View.OnClickListener {
  final FileComeActivity activity;
  
  FileComeRejectClickListener(FileComeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.dismissed2 = true;
    Intent intent = new Intent("com.dorrorel.android.msg.file.reject.self");
    activity.sendBroadcast(intent);
    activity.finish();
  }
}
