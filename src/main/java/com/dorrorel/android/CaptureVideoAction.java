/*
 * Starts the camera app to record a video, with the result tagged by request code 13.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ChoiceAction;

class CaptureVideoAction implements ChoiceAction {
	
	final CameraMenuClickListener parent;
	
	CaptureVideoAction(CameraMenuClickListener host){
		parent = host;
	}

	@Override
	public void perform() {	
		// No output location is given, so the camera app chooses where the recording is stored.
		Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
		parent.activity.startActivityForResult(intent, 13);
	}

}
