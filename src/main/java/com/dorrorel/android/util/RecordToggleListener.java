/*
 * Toggles one participant's speaking permission, driven by the row's speakStatus. Status 0
 * broadcasts forbidsomeonespeak, then shows the off icon and sets 1. Status 1 broadcasts
 * allowsomeonespeak, then shows the on icon and sets 0. Any other value, such as the initial -1,
 * does nothing.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.R;

class RecordToggleListener implements View.OnClickListener {
	final AudioMeetingManageAdapter adapter;
	private final AudioMeetingManageItemView itemView;
	private final String vsirNum;

	RecordToggleListener(AudioMeetingManageAdapter paramAudioMeetingManageAdapter, AudioMeetingManageItemView paramAudioMeetingListItemView, String VSirNum) {
		adapter = paramAudioMeetingManageAdapter;
		itemView = paramAudioMeetingListItemView;
		vsirNum = VSirNum;
		
	}

	public void onClick(View paramView) {
		if(this.itemView.speakStatus == 0)
		{
			//禁言
			Intent intent = new Intent("com.dorrorel.android.msg.audiomeeting.forbidsomeonespeak");
			Bundle mbundle = new Bundle();
			mbundle.putString("VSirNum", vsirNum);
			intent.putExtras(mbundle);
			adapter.context.sendBroadcast(intent);
			
			// The icon and status change right after the broadcast, without waiting for a reply.
			// The next getView rebinds both from userStatus.
			this.itemView.speakButton.setImageDrawable(this.adapter.context.getResources().getDrawable(R.drawable.btn_recordoff));
			this.itemView.speakStatus = 1;
		}
		else if(this.itemView.speakStatus == 1)
		{
			//取消禁言
			Intent intent = new Intent("com.dorrorel.android.msg.audiomeeting.allowsomeonespeak");
			Bundle mbundle = new Bundle();
			mbundle.putString("VSirNum", vsirNum);
			intent.putExtras(mbundle);
			adapter.context.sendBroadcast(intent);
			
			this.itemView.speakButton.setImageDrawable(this.adapter.context.getResources().getDrawable(R.drawable.btn_recordon));
			this.itemView.speakStatus = 0;
		}
		
	}
}
