/*
 * Closes the video settings screen.
 */
package com.dorrorel.android;

import android.view.View;

class VideoSettingsCloseListener implements View.OnClickListener
{
	final LocalVideoSettingsActivity activity;
	
	VideoSettingsCloseListener(LocalVideoSettingsActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
		// Called right after finish so the exit uses the slide animations instead of the default
		// transition.
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
