/*
 * Cancels the dialog whose button was pressed; unlike dismissing, cancelling also fires that
 * dialog's OnCancelListener if one is set.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferCancelDialogListener implements DialogInterface.OnClickListener
{
	final FileTransferActivity activity;

	FileTransferCancelDialogListener(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
