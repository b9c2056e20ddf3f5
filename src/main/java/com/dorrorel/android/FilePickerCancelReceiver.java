/*
 * Closes the file picker when an incoming transfer is cancelled, but only for pickers opened with
 * the FileCome extra; other pickers ignore the broadcast.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FilePickerCancelReceiver extends BroadcastReceiver {
  final FilePickerActivity activity;
  
  FilePickerCancelReceiver(FilePickerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.dorrorel.android.msg.file.cancel")) {
      // Removed first so the sticky cancel is not delivered again to this or later receivers.
      activity.removeStickyBroadcast(intent);
      if (activity.getIntent().getBooleanExtra("FileCome", false)) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
          activity.dialog.dismiss();
        }
        activity.finish();
      }
    }
  }
}
