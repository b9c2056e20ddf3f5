/*
 * Opens the file picker from whatever path is currently in the file field, even an empty one; the
 * chosen path returns under request code 1.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileSendFilePickClickListener implements View.OnClickListener {
  final FileSendActivity activity;

  FileSendFilePickClickListener(FileSendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, FilePickerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    intent.putExtra("Path", activity.fileInput.getText().toString());
    activity.startActivityForResult(intent, 1);  
  }
}
