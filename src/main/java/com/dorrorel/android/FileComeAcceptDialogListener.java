/*
 * Dialog button that accepts an incoming file into a path fixed at construction, broadcasts that
 * path and closes the screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FileComeAcceptDialogListener implements DialogInterface.OnClickListener {
  final FileComeActivity activity;
  private final String path;
  
  FileComeAcceptDialogListener(FileComeActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Skipped once dismissed2 is set, so an accept after a cancel or reject sends nothing.
    if (!activity.dismissed2) {
      activity.accepted = true;
      Intent intent = new Intent("com.dorrorel.android.msg.file.accept.self");
      intent.putExtra("Path", path);
      activity.sendBroadcast(intent);
      activity.finish();
    }
  }
}
