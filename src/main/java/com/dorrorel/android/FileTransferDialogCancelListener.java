/*
 * When a dialog is cancelled, sets activity.dialog to null, so FileTransferReceiver's null check
 * sees no dialog, and then finishes the transfer screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileTransferDialogCancelListener implements DialogInterface.OnCancelListener
{
	final FileTransferActivity activity;

	FileTransferDialogCancelListener(FileTransferActivity activity)
	{
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog)
	{
		activity.dialog = null;
		activity.finish();
	}
}
