/*
 * Finishes GroupAudioChairActivity each time it is run, whichever thread or handler runs it.
 */
package com.dorrorel.android;

class GroupAudioChairFinishRunnable implements Runnable
{
	final GroupAudioChairActivity activity;

	GroupAudioChairFinishRunnable(GroupAudioChairActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.finish();
	}
}
