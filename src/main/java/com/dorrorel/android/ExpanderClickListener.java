/*
 * Toggles the optional server row on the start screen, with the activity's expanded flag choosing
 * the direction. Expanding swaps the icon, grows the row from zero height and shows it; collapsing
 * shrinks it to zero, slides the layout below up by the row's height and hides it.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class ExpanderClickListener implements View.OnClickListener {
	final MulticastStartActivity activity;

	ExpanderClickListener(MulticastStartActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if (!activity.expanded) {
			activity.ipView.setCompoundDrawablesWithIntrinsicBounds(activity
					.getResources().getDrawable(
							R.drawable.expander_ic_maximized), null, null,
					null);
			// Y scale runs 0 to 1 with the pivot at the top, so the row unfolds downward over 200
			// ms.
			activity.scaleAnim = new ScaleAnimation(1f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f);
			activity.fillRow.setAnimation(activity.scaleAnim);
			activity.scaleAnim.setDuration(200);
			activity.fillRow.setVisibility(View.VISIBLE);
			activity.expanded = true;
		} else {
			activity.ipView.setCompoundDrawablesWithIntrinsicBounds(activity
					.getResources().getDrawable(
							R.drawable.expander_ic_minimized), null, null,
					null);
			activity.scaleAnim = new ScaleAnimation(1f, 1f, 1f, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f);
			// Height is read before the row goes GONE; moveLayout starts that many pixels lower
			// and glides up into the freed space.
			activity.translateAnim = new TranslateAnimation(0, 0, activity.fillRow.getHeight(), 0);
			activity.fillRow.setAnimation(activity.scaleAnim);
			activity.moveLayout.setAnimation(activity.translateAnim);
			activity.scaleAnim.setDuration(200);
			activity.translateAnim.setDuration(200);
			activity.fillRow.setVisibility(View.GONE);
			activity.expanded = false;
		}
	}
}
