/*
 * Cancel button of the file picker: it finishes the picker without setting a result.
 */
package com.dorrorel.android;

import android.view.View;

class FilePickerCancelClickListener implements View.OnClickListener {
  final FilePickerActivity activity;
  
  FilePickerCancelClickListener(FilePickerActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
