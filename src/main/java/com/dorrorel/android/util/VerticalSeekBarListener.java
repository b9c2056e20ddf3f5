/*
 * Callbacks for a VerticalSeekBar: tracking starts, progress changes with a fromUser flag, and
 * tracking stops.
 */
package com.dorrorel.android.util;

public interface VerticalSeekBarListener {
  void onStartTracking(VerticalSeekBar seekBar);

  void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

  void onStopTracking(VerticalSeekBar seekBar);
}
