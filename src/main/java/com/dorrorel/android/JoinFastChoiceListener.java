/*
 * Joins the fast conference that the user tapped, logging its phone number first.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.Logger;

class JoinFastChoiceListener implements DialogInterface.OnClickListener {

	JoinFastChoiceListener(JoinFastClickListener owner) {
		this.owner=owner;
	}

	
    public void onClick(DialogInterface dialog, int which) {
        // which is a position in mAct.contacts, the list JoinFastClickListener handed to the
        // adapter. The row and the account match only while that list is unchanged.
        TargetAccount account = (TargetAccount) owner.mAct.contacts.get(which);
        Logger.info("AUDIOMEETINGJOIN", String.format(
                "NetTel: %s",
                account.getPhone()
        ));
        owner.mAct.joinMeeting(account.getPhone(), account.getPassword(), 1);
    }
    
    final JoinFastClickListener owner;
}
