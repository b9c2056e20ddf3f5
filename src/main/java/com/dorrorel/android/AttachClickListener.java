/*
 * Shows a chooser dialog for attaching a video or a music track to a message, each row starting
 * the system media picker for its type. Each row pairs a label with a ChoiceAction. The same
 * options list feeds both the dialog adapter and AttachMenuItemClickListener, so a tapped row
 * index selects the matching action. The picker's result returns to MessageActivity under the
 * request code that action passes.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class AttachClickListener implements View.OnClickListener{
	
	final MessageActivity activity;
	
	AttachClickListener(MessageActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> options = new ArrayList<ChoiceItem>();
		// Picks from the external video collection; the result comes back to the activity with
		// request code 2.
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageVideo), new ChoiceAction(){
			public void perform() {
				final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 2);		        		
			}
		}));
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageMusic), new ChoiceAction() {
			public void perform() {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				// Setting the single-item audio type narrows the pick to one track; its result
				// returns with request code 0.
				intent.setType("vnd.android.cursor.item/audio");
				activity.startActivityForResult(intent, 0);		        		
			}
		}));
		adapter.setChoices(options);
		// The adapter and the click listener receive the same list, so row positions in the dialog
		// line up with list indexes.
		AlertDialog dialog = new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.DialogMessageChoose))
		.setAdapter(adapter, new AttachMenuItemClickListener(this, options))
		.show();	
	}

}
