package com.dorrorel.android;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PhonecallSmilePopupClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallSmilePopupClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new popup is built only when none is showing, so repeated taps never stack popups.
		if (activity.popupWindow == null || !activity.popupWindow.isShowing()) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			// 190 dp in pixels. For example, density 2.0 gives 380 px.
			int h = (int) (190 * dm.density);
			activity.popupWindow = new PopupWindow(activity.smilesView);
			activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
			activity.popupWindow.setAnimationStyle(R.style.PopUpDropDownUp);
			activity.popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			activity.popupWindow.setHeight(h);
			activity.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			// A focusable popup takes touches and key events away from the window behind it.
			activity.popupWindow.setFocusable(true);
			// show the popup just above the anchor view
			activity.popupWindow.showAsDropDown(v, 0, -(h + v.getHeight()));
		}
	}

}
