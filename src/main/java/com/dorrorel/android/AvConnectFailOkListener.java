/*
 * Handles OK on the failed-connection dialog with the same sequence as cancel: dismiss, click the
 * end button, finish the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AvConnectFailOkListener implements DialogInterface.OnClickListener {
  final AudioMeetingReceiver receiver;

  AvConnectFailOkListener(AudioMeetingReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    dialog.dismiss();
    receiver.activity.endImageView.performClick();
    receiver.activity.finish();
  }
}
