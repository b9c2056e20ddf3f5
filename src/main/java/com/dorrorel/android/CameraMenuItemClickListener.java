/*
 * Runs the capture action of the row tapped in the camera chooser dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class CameraMenuItemClickListener implements	DialogInterface.OnClickListener {
	
	final CameraMenuClickListener parent;
	
	private final List<ChoiceItem> options;
	
	CameraMenuItemClickListener(CameraMenuClickListener host, final List<ChoiceItem> options){
		parent = host;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position in the options list built by CameraMenuClickListener.
		options.get(which).getAction().perform();
	}
}
