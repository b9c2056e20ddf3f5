package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  取消
 */
class OtherSendFinishOnCancelListener implements DialogInterface.OnCancelListener {
    final OtherSendReceiver receiver;

    OtherSendFinishOnCancelListener(OtherSendReceiver receiver) {
        this.receiver = receiver;
    }

 	/**
 	 * Closing the cancel notice, by button or by back, ends the screen.
 	 */
 	public void onCancel(DialogInterface dialog) {
		receiver.activity.finish();
		
	}

  
}
