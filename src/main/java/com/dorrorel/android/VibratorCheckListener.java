/*
 * Records the vibrator switch in activity.app and stores it as the Vibrator key in TV2TEL.props,
 * the same file RingerCheckListener writes.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class VibratorCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RingtoneSettingsActivity activity;
	VibratorCheckListener(RingtoneSettingsActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean val) 
	{
		activity.app.vibratorEnabled = val;
		
		Properties p = PropsStore.load(activity, "TV2TEL.props");
		// Saved as "true" or "false" via String.valueOf.
		p.setProperty("Vibrator", String.valueOf(activity.app.vibratorEnabled));
		PropsStore.save(activity, p, "TV2TEL.props");
	}
}
