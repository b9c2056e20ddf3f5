/*
 * On a click, broadcasts the cancel.self action and then closes the transfer screen, so the
 * broadcast goes out before the activity finishes.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileTransferCancelClickListener implements View.OnClickListener
{
	final FileTransferActivity activity;

	FileTransferCancelClickListener(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		Intent cancel = new Intent("com.dorrorel.android.msg.file.cancel.self");
		activity.sendBroadcast(cancel);
		activity.finish();
	}
}
