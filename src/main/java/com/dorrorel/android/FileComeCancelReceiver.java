/*
 * Handles the cancel broadcast for an incoming file. If the user has neither accepted nor
 * dismissed the file, it marks the transfer dismissed and replaces any open dialog with a notice.
 * The screen closes when that notice goes away.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FileComeCancelReceiver extends BroadcastReceiver {
  final FileComeActivity activity;
  
  FileComeCancelReceiver(FileComeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("com.dorrorel.android.msg.file.cancel")) {
      // The broadcast is sticky, so it is removed to keep it from being delivered again to later
      // receivers.
      activity.removeStickyBroadcast(intent);
      if (!activity.accepted && !activity.dismissed2) {
        // Set before the notice appears so any later accept tap is ignored.
        activity.dismissed2 = true;
        if (activity.overwriteDialog != null && activity.overwriteDialog.isShowing()) {
          activity.overwriteDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.DialogTitleInfo);
        builder.setMessage(R.string.TextViewFileCanceled);
        builder.setNegativeButton(R.string.DialogButtonClose, new FileComeCloseDialogListener(this));
        builder.setOnCancelListener(new FileComeCancelDialogListener(this));
        // Stored in overwriteDialog, the same field checked above, so the notice replaces the
        // dialog rather than stacking on it.
        activity.overwriteDialog = builder.show();
      }
    }
  }
}
