/*
 * Opens a management dialog for the audio meeting when its view is clicked, choosing between two
 * dialogs by whether the activity reports any conference participants. With participants, a list
 * dialog built from them is shown and kept in activity.exitDialog. With none, a message dialog
 * offers an invite instead. In both branches an exitDialog that is still showing is dismissed
 * first, so two dialogs don't stack.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.dorrorel.android.util.AudioMeetingManageAdapter;
import com.dorrorel.android.util.ConferenceUserInfo;
import com.dorrorel.android.util.Logger;

class AudioMeetingClickListener implements View.OnClickListener {
	
	final AudioMeetingActivity activity;
	
	AudioMeetingClickListener(AudioMeetingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {							
		ConferenceUserInfo[] infos = activity.AudioMeetingGetConferenceInfo();
		
		if (infos.length > 0) {
			Logger.log("AUDIOMEETING", "manage AudioMeeting1");
			if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
				activity.exitDialog.dismiss();
			}
			AlertDialog.Builder builder = 
				new AlertDialog.Builder(activity);
			builder.setTitle(R.string.DialogTitleInfo);
			
			AudioMeetingManageAdapter adapter = new AudioMeetingManageAdapter(activity);
			adapter.setUsers(infos);
			
			builder.setAdapter(adapter, null);
			builder.setPositiveButton(R.string.ButtonInvite, new OfficeInviteClickListener(this));
			builder.setNegativeButton(R.string.ButtonCancel, null);
			// The shown dialog is stored so that a later click can find and dismiss it.
			activity.exitDialog = builder.show();
			
			// The list is taken from the shown dialog and set to multiple choice with item focus
			// off, so tapping a row checks it instead of focusing a child view.
			ListView lv = activity.exitDialog.getListView();
			lv.setItemsCanFocus(false);
			lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			Logger.log("AUDIOMEETING", "manage AudioMeeting2");
		} else {
			if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
				activity.exitDialog.dismiss();
			}					
			AlertDialog.Builder builder = 
				new AlertDialog.Builder(activity);
			builder.setTitle(R.string.DialogTitleInfo);
			builder.setMessage(R.string.DialogNoJoiner);
			// This dialog is not stored in activity.exitDialog, so a later click will not dismiss
			// it.
			builder.setPositiveButton(R.string.ButtonInvite, new InviteClickListener(this));
			builder.setNegativeButton(R.string.ButtonCancel, null);
			builder.show();
		}
	}
}
