/*
 * Runnable posted to the activity's handler. Once the header has been measured, it limits the
 * header's height to 31% of its width and then lets the login form fill its parent.
 */
package com.dorrorel.android;

import android.widget.LinearLayout;

class LoginLayoutTask implements Runnable
{
	final LoginActivity activity;
	
	LoginLayoutTask(LoginActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void run()
	{
		// retry until the header view has been laid out
		if (activity.headerView == null)
		{
			activity.handler.postDelayed(this, 100);
			return;
		}
		
		int width = activity.headerView.getWidth();
		int height = activity.headerView.getHeight();
		// A zero width or height means layout has not happened yet, so it tries again after 100
		// ms.
		if (width * height == 0)
		{
			activity.handler.postDelayed(this, 100);
			return;
		}
		
		// For example, width 1000 with height 400 is more than 310, so the header becomes 1000 by
		// 310; a height of 300 is kept.
		if (height > width * 0.31f)
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, (int)(width * 0.31f), 0);
			activity.headerView.setLayoutParams(params);
		}
		else
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 0);
			activity.headerView.setLayoutParams(params);
		}
		
		activity.loginForm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
}
