/*
 * Shows a single TextView holding the DialogAboutText string formatted with the installed
 * versionName.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * "Check now" screen of the update settings: shows the installed version.
 */
public class UpdateActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Starting from an empty string lets the text still be formatted if the package lookup
		// throws.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView view = new TextView(this);
		view.setText(getString(R.string.DialogAboutText, version));
		setContentView(view);
	}
}
