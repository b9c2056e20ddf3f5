/*
 * Closes the file-send screen when its cancel button is clicked, with no other work done.
 */
package com.dorrorel.android;

import android.view.View;

class FileSendCancelListener implements View.OnClickListener
{
	final FileSendActivity activity;

	FileSendCancelListener(FileSendActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
