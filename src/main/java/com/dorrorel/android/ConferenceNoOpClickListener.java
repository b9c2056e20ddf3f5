/*
 * Click listener with an empty handler; a view given it still counts as clickable, but its clicks
 * have no effect.
 */
package com.dorrorel.android;

import android.view.View;
import android.view.View.OnClickListener;

class ConferenceNoOpClickListener implements OnClickListener {
	final ConferenceActivity activity;
	ConferenceNoOpClickListener(ConferenceActivity owner) {
		activity=owner;
	}
	@Override
	public void onClick(View v) {
	}

}
