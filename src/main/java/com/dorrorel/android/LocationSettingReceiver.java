/*
 * Closes the location settings screen when the settings feedback broadcast arrives, and can first
 * show a toast saying whether the change worked.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

class LocationSettingReceiver extends BroadcastReceiver
{
	final LocationSettingActivity activity;
	
	LocationSettingReceiver(LocationSettingActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if ("com.dorrorel.android.msg.setting.baidufunction.feedback".equals(action))
		{
			boolean result = bundle.getBoolean("result", false);
			boolean show = bundle.getBoolean("show", false);
			// The toast appears only when the sender sets show. result defaults to false, so a
			// missing flag is reported as failure.
			if (show)
			{
				if (result)
					Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
			
				else
					Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
			}
			// The activity finishes on every feedback broadcast, whatever the outcome.
			activity.finish();
		}
	}
}
