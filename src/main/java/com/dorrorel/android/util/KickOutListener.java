/*
 * A kick-out tap broadcasts the kickout action through the adapter's context. The participant's
 * number goes in the "VSirNum" extra, and the receiver of that broadcast carries out the kick.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class KickOutListener implements View.OnClickListener {
	final AudioMeetingManageAdapter adapter;
	private final String vsirNum;

	KickOutListener(AudioMeetingManageAdapter paramAudioMeetingManageAdapter, String VSirNum) {
		adapter = paramAudioMeetingManageAdapter;
		vsirNum = VSirNum;
		
	}

	public void onClick(View paramView) {
		Intent intent = new Intent("com.dorrorel.android.msg.audiomeeting.kickout");
		Bundle mbundle = new Bundle();
		mbundle.putString("VSirNum", vsirNum);
		intent.putExtras(mbundle);
		adapter.context.sendBroadcast(intent);
		
	}
}
