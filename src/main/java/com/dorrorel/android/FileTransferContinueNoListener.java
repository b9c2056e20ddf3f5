/*
 * No button of the continue prompt; it sends nothing itself, and cancel() rather than dismiss() is
 * what makes the dialog's OnCancelListener broadcast the reply.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * No on the continue prompt: cancel() sends the flow to FileTransferContinueCancelListener.
 */
class FileTransferContinueNoListener implements DialogInterface.OnClickListener
{
	final FileTransferReceiver receiver;

	FileTransferContinueNoListener(FileTransferReceiver receiver)
	{
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
