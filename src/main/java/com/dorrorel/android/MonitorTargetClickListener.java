/*
 * Builds the choice list on every click and writes the pick back into the screen's label, country
 * row and mobile flag.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Chooses the fast-monitor target kind: "VSir" (a VSir number) or a country, which makes the
 * target a mobile number with that country code. Same choices as CountryPickerClickListener.
 */
class MonitorTargetClickListener implements View.OnClickListener {

	final FastMonitorEditActivity activity;

	MonitorTargetClickListener(FastMonitorEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] countryNames = activity.getResources().getStringArray(R.array.Country_name);
		final String[] countryCodes = activity.getResources().getStringArray(R.array.CountryCode);
		// Both arrays are cut to the shorter length so index i names the same country in each;
		// with 3 names and 2 codes, 2 countries are listed.
		int n = Math.min(countryNames.length, countryCodes.length);
		String[] items = new String[n + 1];
		items[0] = "VSir";
		for (int i = 0; i < n; i++) {
			items[i + 1] = countryNames[i];
		}
		new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.DialogMessageChoose))
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Row 0 is VSir, and row which maps to country which - 1, so tapping row 1 sets
				// countryCodes[0].
				if (which == 0) {
					activity.targetLabel.setText(R.string.TextViewMonitorTarget);
					// Hiding the row leaves its old code text in place; mobile false is what marks
					// a VSir target.
					activity.countryRow.setVisibility(View.GONE);
					activity.mobile = false;
				} else {
					activity.targetLabel.setText(R.string.TextViewProfileMobile);
					activity.countryCode.setText(countryCodes[which - 1]);
					activity.countryRow.setVisibility(View.VISIBLE);
					activity.mobile = true;
				}
			}
		})
		.show();
	}
}
