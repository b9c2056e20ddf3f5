/*
 * Asks for a contact import by sending a broadcast.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class BindImportClickListener implements View.OnClickListener{
	BindImportClickListener(BindAccountActivity act) {
		mAct=act;
	}

	@Override
	public void onClick(View arg0) {
		// The button is disabled first so further taps cannot send the broadcast again; nothing
		// here turns it back on.
		mAct.importButton.setEnabled(false);			
		mAct.sendBroadcast(new Intent(
				"com.dorrorel.android.msg.contact.import"));		
	}

	private final BindAccountActivity mAct;
}
