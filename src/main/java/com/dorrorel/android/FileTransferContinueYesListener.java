/*
 * Yes handler of the continue prompt: it repeats the cancel path's steps, clearing the activity's
 * dialog field before broadcasting the continue reply, but with Result 0.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Yes on the continue prompt: it answers the reply with Result 0.
 */
class FileTransferContinueYesListener implements DialogInterface.OnClickListener
{
	final FileTransferReceiver receiver;

	FileTransferContinueYesListener(FileTransferReceiver receiver)
	{
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Cleared so that a later continue request can show its prompt.
		receiver.activity.dialog = null;
		Intent cont = new Intent("com.dorrorel.android.msg.file.continue.reply");
		// 0 here and 1 on the cancel path are the only two Result values the prompt sends.
		cont.putExtra("Result", 0);
		receiver.activity.sendBroadcast(cont);
	}
}
