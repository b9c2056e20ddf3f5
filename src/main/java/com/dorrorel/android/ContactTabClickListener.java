/*
 * Switches the hosting main screen to its "Contact" tab when clicked, reaching it through the
 * message screen's parent activity.
 */
package com.dorrorel.android;

import android.view.View;

class ContactTabClickListener implements View.OnClickListener {
	final SimpleMessageActivity activity;
	
	ContactTabClickListener(SimpleMessageActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		SimpleMainActivity parent = (SimpleMainActivity)activity.getParent();
		parent.selectTab("Contact");
	}
}
