/*
 * Finishes the incoming-file screen when the transfer-cancelled notice is cancelled, including
 * through its Close button, which cancels the dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileComeCancelDialogListener implements DialogInterface.OnCancelListener {
  final FileComeCancelReceiver receiver;
  
  FileComeCancelDialogListener(FileComeCancelReceiver receiver) {
    this.receiver = receiver;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    receiver.activity.finish();
  }
}
