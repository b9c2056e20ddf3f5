package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrorel.android.util.GlobalData;

/**
 * Recharge screen, opened from the function grid and the trial reminder. The code names no
 * payment address, so it shows the recharge title and the account to recharge.
 */
public class PayActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setTitle(R.string.ButtonQueryRecharge);
		TextView view = new TextView(this);
		GlobalData globalData = (GlobalData) getApplication();
		view.setText(getString(R.string.ButtonQueryRecharge) + ": " + globalData.userId);
		setContentView(view);
	}
}
