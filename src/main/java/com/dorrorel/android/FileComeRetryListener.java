/*
 * Dialog button that reopens the save-as flow by simulating a tap on the activity's save-as
 * button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileComeRetryListener implements DialogInterface.OnClickListener {
  final FileComeActivity activity;
  
  FileComeRetryListener(FileComeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.saveAsButton.performClick();
  }
}
