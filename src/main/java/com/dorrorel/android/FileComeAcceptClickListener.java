/*
 * Accept button for an incoming file: it picks a save path and, unless the transfer was already
 * dismissed, marks it accepted, broadcasts the path and closes the screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileComeAcceptClickListener implements View.OnClickListener {
  final FileComeActivity activity;
  
  FileComeAcceptClickListener(FileComeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final View v) {
    // The true variant is tried first; when it gives null, the false variant's path is used
    // instead.
    String path = activity.resolveSavePath(activity.fileName, true);
    if (path == null) {
      path = activity.resolveSavePath(activity.fileName, false);
    }
    if (!activity.dismissed2) {
      activity.accepted = true;
      Intent intent = new Intent("com.dorrorel.android.msg.file.accept.self");
      intent.putExtra("Path", path);
      activity.sendBroadcast(intent);
      activity.finish();
    }
  }
}
