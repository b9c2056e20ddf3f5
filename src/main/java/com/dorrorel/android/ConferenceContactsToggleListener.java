/*
 * Shows or hides the conference member list, placed according to the current orientation. In
 * portrait the list spans the parent's width below R.id.sv. In landscape it takes the message
 * background, is screenHeight wide and centred in the parent. The contacts button also switches to
 * its green icon while the list shows and back when it hides.
 */
package com.dorrorel.android;

import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

class ConferenceContactsToggleListener implements OnClickListener {
	final ConferenceActivity activity;

	ConferenceContactsToggleListener(ConferenceActivity owner) {
		activity = owner;
	}

	@Override
	public void onClick(View v) {
		int configuration = activity.getResources().getConfiguration().orientation;
		if (configuration == Configuration.ORIENTATION_PORTRAIT) {
			if (activity.manageList.getVisibility() == View.VISIBLE) {
				activity.manageList.setVisibility(View.GONE);
			} else {
				activity.manageList.setVisibility(View.VISIBLE);
				// New layout params are built on each show, so rules set in the other orientation
				// do not carry over.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, R.id.sv);
				activity.manageList.setLayoutParams(params);
			}
		} else {
			// The background is applied on every landscape tap, whether the list is being shown or
			// hidden.
			activity.manageList
					.setBackgroundResource(R.drawable.message_background);
			if (activity.manageList.getVisibility() == View.VISIBLE) {
				activity.contactsButton.setImageResource(R.drawable.btn_contacts);
				activity.manageList.setVisibility(View.GONE);
			} else {
				activity.contactsButton
						.setImageResource(R.drawable.btn_contacts_green);
				activity.manageList.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						activity.screenHeight,
						LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				activity.manageList.setLayoutParams(params);
			}
		}
	}
}
