package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class StopServiceClickListener2 implements DialogInterface.OnClickListener {
	final QuitClickListener owner;

	StopServiceClickListener2(QuitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Only InteractionService is stopped; the activity itself stays open.
        Intent intent = new Intent(owner.activity, InteractionService.class);
        owner.activity.stopService(intent);        
	}
}
