/*
 * Dismisses the dialog whose button was pressed and then finishes the transfer screen; dismissing
 * does not fire an OnCancelListener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferDismissListener implements DialogInterface.OnClickListener
{
	final FileTransferActivity activity;

	FileTransferDismissListener(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.finish();
	}
}
