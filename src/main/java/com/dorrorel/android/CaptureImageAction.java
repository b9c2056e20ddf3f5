/*
 * Starts the camera app to take a photo into a new file on external storage, with the result
 * tagged by request code 12.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorrorel.android.util.ChoiceAction;

import java.io.File;

class CaptureImageAction implements ChoiceAction {
	
	final CameraMenuClickListener parent;
	
	CaptureImageAction(CameraMenuClickListener host){
		parent = host;
	}

	@Override
	public void perform() {	
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The name joins a fixed prefix, the current time in milliseconds and ".jpg", so each
		// capture gets a fresh file. It is kept on the activity because the camera writes to the
		// EXTRA_OUTPUT location and returns no path.
		parent.activity.photoFile = new File(Environment.getExternalStorageDirectory(), "vsir" + System.currentTimeMillis() + ".jpg");   
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parent.activity.photoFile));	       
	    parent.activity.startActivityForResult(intent, 12);
	}

}
