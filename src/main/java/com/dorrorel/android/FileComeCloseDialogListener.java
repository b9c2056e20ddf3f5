/*
 * Close button of the cancel notice. Cancelling, rather than dismissing, fires the cancel
 * listener, which finishes the screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileComeCloseDialogListener implements DialogInterface.OnClickListener {
  final FileComeCancelReceiver receiver;
  
  FileComeCloseDialogListener(FileComeCancelReceiver receiver) {
    this.receiver = receiver;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
