/*
 * Finishes the transfer screen whenever a dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferCancelListener implements DialogInterface.OnCancelListener
{
	final FileTransferActivity activity;

	FileTransferCancelListener(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
}
