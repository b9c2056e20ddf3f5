/*
 * Shows the smiles popup as a drop-down below the clicked view. A new PopupWindow around
 * popupRootView is built whenever none exists or the last one is hidden, so a tap while it shows
 * does nothing. It is focusable with wrap-content size, and it leaves the soft input state
 * unchanged.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

class ConferencePopupListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferencePopupListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View v) {
		if (activity.smilesPopup == null || !activity.smilesPopup.isShowing()) {
			activity.smilesPopup = new PopupWindow(activity.popupRootView);
			activity.smilesPopup.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.popbackground));
			activity.smilesPopup.setWidth(LayoutParams.WRAP_CONTENT);
			activity.smilesPopup.setHeight(LayoutParams.WRAP_CONTENT);
			activity.smilesPopup
					.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			activity.smilesPopup.setFocusable(true);
			activity.smilesPopup.showAsDropDown(v);
		}
	}

}
