/*
 * Click handler that shows the emoji popup above its button. Each time the popup is not already
 * showing, it wraps smilesView in a fresh PopupWindow and sizes it to full width and a fixed
 * height.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

class EmojiPopupClickListener implements View.OnClickListener {

	final MessageActivity	activity;

	EmojiPopupClickListener(MessageActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.smilesPopup == null || !activity.smilesPopup.isShowing()) {
			final float scale = activity.getResources().getDisplayMetrics().density;
			// The height is 190 dp converted to pixels; for example, it is 285 px at density 1.5.
			int pheight = (int) (scale * 190.0F);
			activity.smilesPopup = new PopupWindow(activity.smilesView);
			activity.smilesPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popbackground));
			activity.smilesPopup.setAnimationStyle(R.style.PopUpDropDownUp);
			activity.smilesPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			activity.smilesPopup.setHeight(pheight);
			// Leaving the soft input mode unchanged keeps the keyboard as it was. Setting
			// focusable lets the popup receive touches and key events such as back.
			activity.smilesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			activity.smilesPopup.setFocusable(true);
			// Show the popup above the button instead of below it
			activity.smilesPopup.showAsDropDown(v, 0, -(pheight + v.getHeight()));
		}
	}
}
