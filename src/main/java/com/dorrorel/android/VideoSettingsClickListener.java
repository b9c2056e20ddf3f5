/*
 * Click handler that passes each click to the video settings activity's isActionAllowed method.
 */
package com.dorrorel.android;

import android.view.View;

class VideoSettingsClickListener implements View.OnClickListener
{
	final LocalVideoSettingsActivity activity;
	
	VideoSettingsClickListener(LocalVideoSettingsActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.isActionAllowed();
	}
}
