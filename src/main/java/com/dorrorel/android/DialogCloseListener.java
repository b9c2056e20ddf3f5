/*
 * The Close button only cancels the dialog, so the cancel listener set on that dialog decides what
 * happens next.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  关闭
 */
class DialogCloseListener implements DialogInterface.OnClickListener{
	    final OtherSendReceiver receiver;

	    DialogCloseListener(OtherSendReceiver receiver) {
	        this.receiver = receiver;
	    }
	 
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}

	
}
