/*
 * Shows the network_unavailable layout and does nothing else.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;

public class NetworkUnavailableActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.network_unavailable);
	}
}
