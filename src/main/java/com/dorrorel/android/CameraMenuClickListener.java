/*
 * Opens a chooser dialog offering a photo or a video capture with the camera. CaptureImageAction
 * and CaptureVideoAction receive this listener so they can reach the activity. The dialog's row
 * taps go to CameraMenuItemClickListener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CameraMenuClickListener implements View.OnClickListener {
	
	final MessageActivity activity;
	
	CameraMenuClickListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> options = new ArrayList<ChoiceItem>();
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageImageCamera), new CaptureImageAction(this)));
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageVideoCamera), new CaptureVideoAction(this)));
		// Photo comes first and video second; CameraMenuItemClickListener runs actions by that
		// same index.
		adapter.setChoices(options);
		AlertDialog dialog = new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.DialogMessageChoose))
		.setAdapter(adapter, new CameraMenuItemClickListener(this, options))
		.show();			
	}

}
