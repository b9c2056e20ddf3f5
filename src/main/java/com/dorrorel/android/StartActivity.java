/*
 * Trampoline activity with no layout. Every launch starts InteractionService, records
 * globalData.started and the requested loginMode, and may forward to one screen. It then finishes
 * itself.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.Logger;

/**
 * Launcher. Starts InteractionService, marks the program started and takes the login mode from
 * the "Next" extra (1 video call, 2 monitor, 3 multicast; set by the home-screen shortcuts).
 * Without a stored account, or after a failed login ("result"), it opens the login screen. With
 * a stored account the service logs in by itself and the screen for the login mode opens.
 */
public class StartActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		GlobalData globalData = (GlobalData) getApplication();
		Logger.log("StartActivity", "onCreate, started=" + globalData.started);
		
		// The service is started on every launch, even when started is already true. startService
		// on a running service does not create a second instance.
		startService(new Intent(this, InteractionService.class));
		globalData.started = true;
		// A missing Next extra gives mode 0, which leads to SimpleMainActivity without an Id.
		globalData.loginMode = getIntent().getIntExtra("Next", 0);
		
		// Opened by a screen that stays open (Not_Open): only the service start is needed.
		if (!getIntent().hasExtra("Not_Open"))
		{
			Intent intent = new Intent();
			// A missing result extra counts as 50014, the code SimpleLoginReplyReceiver treats as
			// success. With an account stored, only an explicit other code forces the login
			// screen.
			if (globalData.userId == null || globalData.userId.length() == 0
					|| globalData.userPassword == null || globalData.userPassword.length() == 0
					|| getIntent().getIntExtra("result", 50014) != 50014)
			{
				intent.setClass(this, NewSimpleLoginActivity.class);
			}
			else
			{
				if (globalData.loginMode == 2)
				{
					intent.setClass(this, MonitorMainActivity.class);
				}
				else if (globalData.loginMode == 3)
				{
					intent.setClass(this, MulticastMainActivity.class);
				}
				else
				{
					intent.setClass(this, SimpleMainActivity.class);
					if (globalData.loginMode == 1)
					{
						intent.putExtra("Id", "VideoCall");
					}
				}
				// loginMode is reset only on this branch. On the login path it stays set for the
				// login reply handling, which reads and resets it.
				globalData.loginMode = 0;
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
		}
		// finish runs on every path, so this activity never stays in the back stack.
		finish();
	}
}
