/*
 * Shows the overlay controls, but only once the surface is ready. Until then it just hides
 * snapshotButton, and no timer is rescheduled. When ready, it shows snapshotButton and fades in
 * textGroup, buttonGroup, buttonGroup1 to buttonGroup4 and popupLayout, each only if not already
 * visible. It then restarts a 5000 ms timer for unusedRunnable.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ControlsShowRunnable implements Runnable {

   final ConferenceActivity activity;

   ControlsShowRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (!activity.surfaceReady) {
         if (activity.snapshotButton.getVisibility() != View.GONE) {
            activity.snapshotButton.setVisibility(View.GONE);
         }
      } else {
         if (activity.snapshotButton.getVisibility() != View.VISIBLE) {
            activity.snapshotButton.setVisibility(View.VISIBLE);
         }
         // One fade-in animation is loaded per run and shared by all views shown below.
         Animation showAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
         if (activity.textGroup.getVisibility() != View.VISIBLE) {
            activity.textGroup.startAnimation(showAnim);
            activity.textGroup.setVisibility(View.VISIBLE);
         }
         if (activity.buttonGroup.getVisibility() != View.VISIBLE) {
            activity.buttonGroup.startAnimation(showAnim);
            activity.buttonGroup.setVisibility(View.VISIBLE);
         }
         if (activity.buttonGroup1.getVisibility() != View.VISIBLE) {
            activity.buttonGroup1.startAnimation(showAnim);
            activity.buttonGroup1.setVisibility(View.VISIBLE);
         }
         if (activity.buttonGroup2.getVisibility() != View.VISIBLE) {
            activity.buttonGroup2.startAnimation(showAnim);
            activity.buttonGroup2.setVisibility(View.VISIBLE);
         }
         if (activity.buttonGroup3.getVisibility() != View.VISIBLE) {
            activity.buttonGroup3.startAnimation(showAnim);
            activity.buttonGroup3.setVisibility(View.VISIBLE);
         }
         if (activity.buttonGroup4.getVisibility() != View.VISIBLE) {
            activity.buttonGroup4.startAnimation(showAnim);
            activity.buttonGroup4.setVisibility(View.VISIBLE);
         }
         if (activity.popupLayout.getVisibility() != View.VISIBLE) {
            activity.popupLayout.startAnimation(showAnim);
            activity.popupLayout.setVisibility(View.VISIBLE);
         }
         // These are the hide runnable's zoom conditions plus orientationState == 0. In any other
         // orientation state, the zoom controls go GONE without animation.
         if (activity.cameraManager.isCameraReady()
               && activity.cameraManager.getCameraCount() > 0
               && activity.soundEnabled
               && activity.cameraSendEnabled
               && activity.orientationState == 0) {
            if (activity.zoomControls.getVisibility() != View.VISIBLE) {
               activity.zoomControls.startAnimation(showAnim);
               activity.zoomControls.setVisibility(View.VISIBLE);
            }
         } else {
            activity.zoomControls.setVisibility(View.GONE);
         }
         // Removing before posting restarts the delay on each show. Shows at 0 s and 3 s leave a
         // single run at 8 s.
         activity.uiHandler.removeCallbacks(activity.unusedRunnable);
         activity.uiHandler.postDelayed(activity.unusedRunnable, 5000);
      }
   }
}
