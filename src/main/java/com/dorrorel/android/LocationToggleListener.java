/*
 * Toggles trip monitoring from the map screen, treating the monitor button's label as the current
 * state.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class LocationToggleListener implements View.OnClickListener
{
	final LocationMainActivity activity;
	
	LocationToggleListener(LocationMainActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent("com.dorrorel.android.msg.setting.baidufunction");
		// On the start label, it broadcasts isOpen_loc=true and opens the settings screen.
		// Otherwise it asks for confirmation first, and the Yes handler reuses this intent with
		// isOpen_loc=false.
		if ("开始监控".equals(activity.monitorButton.getText().toString().trim()))
		{
			Logger.log("LocationMainActivity", " 设置");
			intent.putExtra("isOpen_loc", true);
			activity.sendBroadcast(intent);
			
			activity.startActivity(new Intent(activity, LocationSettingActivity.class));
		}
		else
		{
			new AlertDialog.Builder(activity)
				.setTitle("温馨提示:")
				.setMessage("是否要停止行程监控？")
				.setPositiveButton("是", new StartMonitorConfirmListener(this, intent))
				.setNegativeButton("否", new LocationStopMonitorDismissListener(this))
				.show();
		}
	}
}
