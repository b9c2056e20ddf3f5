/*
 * Save-button handler that, like the radio listener, only calls the settings activity's
 * isActionAllowed.
 */
package com.dorrorel.android;

import android.view.View;

class OrientationSaveListener implements View.OnClickListener {

	final OrientationSettingsActivity activity;
	
	OrientationSaveListener(OrientationSettingsActivity ac) {
		this.activity = ac;
	}
	
	public void onClick(View v) {
		this.activity.isActionAllowed();
	}

}
