/*
 * Menu action that opens the system share chooser with a fixed plain-text invitation message.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ShareAction implements Action {

	final SimpleMainActivity	activity;

	ShareAction(SimpleMainActivity callingActivity) {
		activity = callingActivity;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, "嗨，我正在使用一款叫星河视讯的手机软件，可免费拨打视频电话，挺不错的，下载地址http://wap.appsite.example/xz.htm");
		intent.setType("text/plain");
		// A null chooser title lets the system use its default title.
		activity.startActivity(Intent.createChooser(intent, null));
	}
	
}
