/*
 * Opens the contact picker; its choice returns to the send screen's onActivityResult under request
 * code 2.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileSendContactClickListener implements View.OnClickListener {
  final FileSendActivity activity;
  
  FileSendContactClickListener(FileSendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, ContactPickerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    activity.startActivityForResult(intent, 2); 
  }
}
