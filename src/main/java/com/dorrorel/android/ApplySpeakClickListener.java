/*
 * Handles a click on one of the four joiner toggles in joinerToggles. Checking a toggle unchecks
 * chairmanToggle, broadcasts stopspeak if the activity is speaking, withdraws every other checked
 * joiner with a stop-applyspeak broadcast, then stores the clicked joiner's number in
 * selectedNumber and broadcasts applyspeak for it. Unchecking a toggle clears selectedNumber and
 * broadcasts stop-applyspeak for that joiner. Toggles map to joiners from the end of the list, so
 * toggle index i reads joiners[length - i - 1].
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.dorrorel.android.util.ConferenceUserInfo;

class ApplySpeakClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   ApplySpeakClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if (((ToggleButton) view).isChecked()) {
         activity.chairmanToggle.setChecked(false);
         // Before applying for a joiner, stopspeak is broadcast when speaking is set.
         if (activity.speaking) {
            Intent stopSpeakIntent = new Intent("com.dorrorel.android.msg.Office.stopspeak");
            activity.sendBroadcast(stopSpeakIntent);
         }

         // The joiner list is fetched on every click. With four joiners, toggle 0 maps to
         // joiners[3] and toggle 3 maps to joiners[0]. The list must be longer than the index of
         // any toggle that is read, or the lookup throws.
         ConferenceUserInfo[] joiners = activity.IofficeGetConferenceInfo();
         int joinerSize = joiners.length;
         // This stays -1 only when the clicked view is none of the four toggles. The lookup after
         // the loop relies on it being 0 to 3.
         int selectedJoinIndex = -1;

         String selectedJoinPhoneNum;
         Intent intent;
         // Only one joiner may hold an application at a time. Every other checked toggle is
         // withdrawn here.
         for (int index = 0; index <= 3; ++index) {
            if (view == activity.joinerToggles[index]) {
               selectedJoinIndex = index;
            } else if (activity.joinerToggles[index].isChecked()) {
               selectedJoinPhoneNum = joiners[joinerSize - index - 1].tv2telNum;
               intent = new Intent("com.dorrorel.android.msg.Office.chairman.stop.applyspeak");
               intent.putExtra("stopApply", selectedJoinPhoneNum);
               activity.sendBroadcast(intent);
               // setChecked does not fire the click listener. The stop broadcast above must
               // therefore be sent here, because this listener's else branch will not run for the
               // other toggle.
               activity.joinerToggles[index].setChecked(false);
            }
         }

         selectedJoinPhoneNum = joiners[joinerSize - selectedJoinIndex - 1].tv2telNum;
         // The applying number is kept in selectedNumber and cleared to "" on uncheck.
         activity.selectedNumber = selectedJoinPhoneNum;
         intent = new Intent("com.dorrorel.android.msg.Office.chairman.applyspeak");
         intent.putExtra("Apply", selectedJoinPhoneNum);
         activity.sendBroadcast(intent);
      } else {
         ConferenceUserInfo[] joiners = activity.IofficeGetConferenceInfo();
         int joinerSize = joiners.length;

         for (int index = 0; index <= 3; ++index) {
            if (view == activity.joinerToggles[index]) {
               String selectedJoinPhoneNum = joiners[joinerSize - index - 1].tv2telNum;
               activity.selectedNumber = "";
               Intent intent = new Intent("com.dorrorel.android.msg.Office.chairman.stop.applyspeak");
               intent.putExtra("stopApply", selectedJoinPhoneNum);
               activity.sendBroadcast(intent);
            }
         }
      }

   }
}
