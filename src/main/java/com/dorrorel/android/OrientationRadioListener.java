/*
 * Calls the settings activity's isActionAllowed each time the checked radio button changes,
 * whichever button was chosen.
 */
package com.dorrorel.android;

import android.widget.RadioGroup;

class OrientationRadioListener implements RadioGroup.OnCheckedChangeListener {

	final OrientationSettingsActivity activity;
	
	OrientationRadioListener(OrientationSettingsActivity ac) {
		this.activity = ac;
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		this.activity.isActionAllowed();
	}

}
