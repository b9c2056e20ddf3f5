/*
 * Clears the picker's stored dialog once the create-directory prompt is cancelled, so later checks
 * see no open dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FilePickerDialogCancelListener implements DialogInterface.OnCancelListener {
  final FilePickerOkClickListener listener;
  
  FilePickerDialogCancelListener(FilePickerOkClickListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    listener.activity.dialog = null;
  }
}
