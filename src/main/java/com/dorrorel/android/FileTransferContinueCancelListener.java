/*
 * Answers the continue request from the prompt's cancel path: it clears the activity's dialog
 * field first, then broadcasts the continue reply with Result 1 through the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Both the No button and a back press land here and answer with Result 1.
 */
class FileTransferContinueCancelListener implements DialogInterface.OnCancelListener
{
	final FileTransferReceiver receiver;

	FileTransferContinueCancelListener(FileTransferReceiver receiver)
	{
		this.receiver = receiver;
	}

	public void onCancel(DialogInterface dialog)
	{
		// Cleared so that a later continue request can show its prompt.
		receiver.activity.dialog = null;
		// The waiting side tells the two answers apart only by Result; this path always sends 1.
		Intent cont = new Intent("com.dorrorel.android.msg.file.continue.reply");
		cont.putExtra("Result", 1);
		receiver.activity.sendBroadcast(cont);
	}
}
