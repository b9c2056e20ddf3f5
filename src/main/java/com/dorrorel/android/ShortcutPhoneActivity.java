/*
 * Serves a launcher's create-shortcut request without showing any screen. onCreate at once returns
 * a RESULT_OK intent describing a shortcut with the phone label and the call icon. Its target
 * reopens StartActivity with the integer extra "Next" set to 1 and FLAG_ACTIVITY_CLEAR_TOP, and
 * then the activity finishes.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShortcutPhoneActivity extends Activity 
{
	void returnPhoneShortcut() 
	{
		Intent shortcutIntent = new Intent(this, StartActivity.class);
		shortcutIntent.putExtra("Next", 1);
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.ShortcutVsirPhone));
		
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.vsir_call));
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		returnPhoneShortcut();
	}
}
