/*
 * Shares a fixed promotional text as a plain-text ACTION_SEND intent through the system chooser.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.Action;

class ShareAppAction implements Action
{
	final SimpleFunctionActivity activity;
	ShareAppAction(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void execute()
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "嗨，我正在使用一款叫千里眼大通信的手机软件，可免费拨打视频电话，挺不错的，下载地址http://download.example/xz.htm");
		intent.setType("text/plain");
		// A chooser with a null title uses the system's default title and shows the picker even if
		// a default app is set.
		activity.startActivity(Intent.createChooser(intent,null));
	}
}
