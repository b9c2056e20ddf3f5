/*
 * A checked-state listener that ignores every change; it keeps the chair activity it was given but
 * never reads it.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class NoopCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  final AudioMeetingChairActivity activity;

  NoopCheckedChangeListener(AudioMeetingChairActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  }
}
