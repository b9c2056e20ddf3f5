package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.Logger;

class FastConferenceItemListener implements DialogInterface.OnClickListener
{
	final FastConferenceClickListener owner;
	
	FastConferenceItemListener(FastConferenceClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which indexes roomList directly, so the list must not change after setItems. Entries
		// must be TargetAccount.
		TargetAccount account = (TargetAccount) owner.activity.roomList.get(which);
		Logger.info("CONFERENCEJOIN", String.format("brandtel: %s", account.getPhone()));
		// Same last argument as a manual join.
		owner.activity.joinConference(account.getPhone(), account.getPassword(), 1);
	}

}
