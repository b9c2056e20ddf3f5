/*
 * Opens GroupCallCreateActivity with calltype 1 in a Bundle; the info screen is not finished, so
 * it stays underneath.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GroupCallAudioInfoCreateListener implements View.OnClickListener
{
	final GroupCallAudioInfoActivity activity;

	GroupCallAudioInfoCreateListener(GroupCallAudioInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent create = new Intent(activity, GroupCallCreateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("calltype", 1);
		create.putExtras(bundle);
		activity.startActivity(create);
	}
}
