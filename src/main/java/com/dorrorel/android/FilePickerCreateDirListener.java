/*
 * OK button of the create-directory prompt: it creates the missing parent directories, returns the
 * chosen save path as the picker's result and closes the picker.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class FilePickerCreateDirListener implements DialogInterface.OnClickListener {
  final FilePickerOkClickListener listener;
  private final File parentDir;
  private final String path;
  
  FilePickerCreateDirListener(FilePickerOkClickListener listener, File parentDir, String path) {
    this.listener = listener;
    this.parentDir = parentDir;
    this.path = path;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Creates every missing level, so a/b/c can be made even when only a exists.
    parentDir.mkdirs();
    Intent intent = new Intent();
    intent.putExtra("Path", path);
    listener.activity.setResult(Activity.RESULT_OK, intent);
    listener.activity.finish();
  }
}
