/*
 * Opens FilePickerActivity so the user can choose a file, with the result tagged by request code
 * 10.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FilePickClickListener implements View.OnClickListener {
	
	final MessageActivity activity;
	
	FilePickClickListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(activity, FilePickerActivity.class);		        		
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivityForResult(myIntent, 10);
	}

}
