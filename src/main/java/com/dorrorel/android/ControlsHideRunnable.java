/*
 * Fades out and hides textGroup and buttonGroup1 to buttonGroup3, each only when not already GONE,
 * so no animation replays on hidden views. It does not touch buttonGroup, buttonGroup4,
 * popupLayout or snapshotButton. Zoom controls fade out only under the camera-and-send conditions;
 * otherwise they are hidden at once.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ControlsHideRunnable implements Runnable {

   final ConferenceActivity activity;

   ControlsHideRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // A single fade-out animation is loaded per run and shared by every view it hides.
      Animation fadeAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
      if (activity.textGroup.getVisibility() != View.GONE) {
         activity.textGroup.startAnimation(fadeAnim);
         activity.textGroup.setVisibility(View.GONE);
      }
      if (activity.buttonGroup1.getVisibility() != View.GONE) {
         activity.buttonGroup1.startAnimation(fadeAnim);
         activity.buttonGroup1.setVisibility(View.GONE);
      }
      if (activity.buttonGroup2.getVisibility() != View.GONE) {
         activity.buttonGroup2.startAnimation(fadeAnim);
         activity.buttonGroup2.setVisibility(View.GONE);
      }
      if (activity.buttonGroup3.getVisibility() != View.GONE) {
         activity.buttonGroup3.startAnimation(fadeAnim);
         activity.buttonGroup3.setVisibility(View.GONE);
      }
      // When the camera is not ready, no camera exists, or sound or sending is off, the zoom
      // controls go GONE without animation.
      if (activity.cameraManager.isCameraReady()
            && activity.cameraManager.getCameraCount() > 0
            && activity.soundEnabled && activity.cameraSendEnabled) {
         if (activity.zoomControls.getVisibility() != View.GONE) {
            activity.zoomControls.startAnimation(fadeAnim);
            activity.zoomControls.setVisibility(View.GONE);
         }
      } else {
         activity.zoomControls.setVisibility(View.GONE);
      }
   }
}
