/*
 * Detaches cameraView, clears its media-overlay Z order, and re-adds it at index 0 so it is drawn
 * beneath its siblings. The Z-order flag takes effect when the surface is attached, which is why
 * the view is removed first. It does nothing when the view has no parent.
 */
package com.dorrorel.android;

import android.view.ViewGroup;

class ViewZOrderRunnable implements Runnable {

   final ConferenceActivity activity;

   ViewZOrderRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      ViewGroup parent = (ViewGroup) activity.cameraView.getParent();
      if (parent != null) {
         parent.removeView(activity.cameraView);
         activity.cameraView.setZOrderMediaOverlay(false);
         parent.addView(activity.cameraView, 0);
      }
   }
}
