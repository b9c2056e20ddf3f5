package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * No on the continue prompt: cancel() sends the flow to FileTransferContinueCancelListener.
 */
class ContinueNoListener2 implements DialogInterface.OnClickListener
{
	final FileTransferReceiver receiver;

	ContinueNoListener2(FileTransferReceiver receiver)
	{
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
