/*
 * Opens the smiles popup when it is not already showing. Each open builds a new PopupWindow around
 * smilesPopupView. The window is full width, 190 dp high and focusable, and is placed above the
 * clicked view.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

class SmilePopupClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   SmilePopupClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      if (activity.textPopup == null || !activity.textPopup.isShowing()) {
         float density = activity.getResources().getDisplayMetrics().density;
         // The dp height is converted to pixels. At density 2.0, it gives 380 px.
         int height = (int) (190 * density);
         activity.textPopup = new PopupWindow(activity.smilesPopupView);
         activity.textPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
         activity.textPopup.setAnimationStyle(R.style.PopUpDropDownUp);
         activity.textPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
         activity.textPopup.setHeight(height);
         activity.textPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
         activity.textPopup.setFocusable(true);
         // Drop-down placement starts below the anchor. Offsetting by the popup height plus the
         // anchor height lifts it above: a 380 px popup over a 100 px button gives −480.
         activity.textPopup.showAsDropDown(v, 0, -(height + v.getHeight()));
      }
   }
}
