/*
 * Sets the ringtone chooser's enabled state from the checked state of the button it listens to.
 * The ringer switch is not consulted here.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class RingtoneEnableListener implements CompoundButton.OnCheckedChangeListener
{
	final RingtoneSettingsActivity activity;
	RingtoneEnableListener(RingtoneSettingsActivity a)
	{
		activity = a;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean value)
	{
		activity.ringtoneChooser.setEnabled(value);
	}
}
