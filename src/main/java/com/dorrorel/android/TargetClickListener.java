/*
 * Shared by both settings screens. Whichever constructor ran sets one owner field, and onClick
 * takes its label, country-row and flag arrays from that owner.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.TextView;

/**
 * Target label of a fast-conference or fast-multicast slot: switches the slot between a VSir
 * number and a mobile number with country code.
 */
class TargetClickListener implements View.OnClickListener {

	/**
	 * Only one of the two owners is set by a constructor; onClick tests conferenceActivity first.
	 */
	FastConferenceSettingsActivity conferenceActivity;
	FastMulticastSettingsActivity multicastActivity;

	TargetClickListener(FastConferenceSettingsActivity activity) {
		this.conferenceActivity = activity;
	}

	TargetClickListener(FastMulticastSettingsActivity activity) {
		this.multicastActivity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView[] labels = conferenceActivity != null ? conferenceActivity.targetLabels
				: multicastActivity.targetViews;
		View[] countryRows = conferenceActivity != null ? conferenceActivity.countryRows
				: multicastActivity.countryCodeLayouts;
		boolean[] mobileFlags = conferenceActivity != null ? conferenceActivity.mobileFlags
				: multicastActivity.mobileFlags;
		// The clicked view is matched by identity against every label. The three arrays are
		// indexed together, so each needs at least labels.length entries. A view not found in
		// labels changes nothing.
		for (int i = 0; i < labels.length; i++) {
			if (labels[i] == v) {
				// For example, slot 2 with flag false becomes true, shows the mobile label and
				// reveals its country row; a second click reverses all three.
				mobileFlags[i] = !mobileFlags[i];
				if (mobileFlags[i]) {
					labels[i].setText(R.string.TextViewProfileMobile);
					countryRows[i].setVisibility(View.VISIBLE);
				} else {
					labels[i].setText(R.string.TextViewMonitorTarget);
					countryRows[i].setVisibility(View.GONE);
				}
			}
		}
	}
}
