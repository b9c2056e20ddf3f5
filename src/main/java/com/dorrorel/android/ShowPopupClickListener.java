/*
 * Click handler that opens the smiles popup above the clicked view on the audio meeting screen. It
 * builds a new PopupWindow whenever none is showing.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

class ShowPopupClickListener implements View.OnClickListener {
	final AudioMeetingActivity activity;

	ShowPopupClickListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.smilesPopup == null || !activity.smilesPopup.isShowing()) {

			float density = activity.getResources().getDisplayMetrics().density;
			// The height is 190 density-independent pixels; at density 2.0 this gives 380 pixels.
			int height = (int) (190 * density);
			// The new window replaces the one in activity.smilesPopup, which at this point is null
			// or no longer showing.
			activity.smilesPopup = new PopupWindow(activity.smilesPopupView);
			activity.smilesPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
			activity.smilesPopup.setAnimationStyle(R.style.PopUpDropDownUp);
			activity.smilesPopup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			activity.smilesPopup.setHeight(height);
			activity.smilesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			activity.smilesPopup.setFocusable(true);
			// The y offset lifts the popup by the view's height plus its own height, so it sits
			// right above the view. A 100-pixel view with a 380-pixel popup gives an offset of
			// -480.
			activity.smilesPopup.showAsDropDown(v, 0, - (v.getHeight() + height));
		}
	}
}
