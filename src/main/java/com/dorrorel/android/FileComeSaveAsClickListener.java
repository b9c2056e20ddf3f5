/*
 * Opens the file picker in save mode, prefilled with the incoming file's name. The FileCome flag
 * lets the picker close itself if the transfer is cancelled. The result returns under request code
 * 10.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileComeSaveAsClickListener implements View.OnClickListener {
  final FileComeActivity activity;
  
  FileComeSaveAsClickListener(FileComeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, FilePickerActivity.class);
    intent.putExtra("Save", true);
    intent.putExtra("FileName", activity.getIntent().getStringExtra("FileName"));
    intent.putExtra("FileCome", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    activity.startActivityForResult(intent, 10);
  }
}
