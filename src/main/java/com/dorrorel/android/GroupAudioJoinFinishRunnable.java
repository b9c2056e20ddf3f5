/*
 * Finishes GroupAudioJoinActivity each time it is run, whichever thread runs it.
 */
package com.dorrorel.android;

class GroupAudioJoinFinishRunnable implements Runnable
{
	final GroupAudioJoinActivity activity;

	GroupAudioJoinFinishRunnable(GroupAudioJoinActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.finish();
	}
}
