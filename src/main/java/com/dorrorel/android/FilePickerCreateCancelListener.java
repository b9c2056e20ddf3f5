/*
 * Cancel button of the create-directory prompt. It cancels the picker's stored dialog, which also
 * fires the cancel listener that clears that field.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FilePickerCreateCancelListener implements DialogInterface.OnClickListener {
  final FilePickerOkClickListener listener;
  
  FilePickerCreateCancelListener(FilePickerOkClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.activity.dialog.cancel();
  }
}
