/*
 * Dismisses the fast conference dialog when its negative button is pressed, and joins nothing.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class JoinFastCancelListener implements DialogInterface.OnClickListener {

	JoinFastCancelListener(JoinFastClickListener owner) {
		this.owner=owner;
	}

	
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
   
    final JoinFastClickListener owner;
}
