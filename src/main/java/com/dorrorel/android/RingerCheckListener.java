/*
 * Applies the ringer switch. It enables or disables the related controls, stores the value in
 * activity.app, and writes it to the TV2TEL.props properties file.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

class RingerCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final RingtoneSettingsActivity activity;
	RingerCheckListener(RingtoneSettingsActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean val) 
	{
		activity.ringerOption.setEnabled(val);
		activity.customRingtoneCheck.setEnabled(val);
		// The chooser is enabled only when both the ringer and the custom-ringtone box are on;
		// with the ringer on and custom off, it stays disabled.
		activity.ringtoneChooser.setEnabled(activity.customRingtoneCheck.isChecked() && val);
		activity.app.ringerEnabled = val;
		
		// Ringer is set on the loaded properties as "true" or "false", and the whole set is saved
		// back.
		Properties p = PropsStore.load(activity, "TV2TEL.props");
		p.setProperty("Ringer", String.valueOf(activity.app.ringerEnabled));
		PropsStore.save(activity, p, "TV2TEL.props");

	}
}
