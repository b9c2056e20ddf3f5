/*
 * Opens MessageActivity for the conversation tapped in SimpleMessageActivity's list, passing its
 * number as the Number extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SimpleMessageItemClickListener implements AdapterView.OnItemClickListener {
	final SimpleMessageActivity activity;
	
	SimpleMessageItemClickListener(SimpleMessageActivity activity) {
      this.activity = activity;
    }
	
	public void onItemClick(AdapterView av, View view, int index, long rowId) {
		// The row index goes straight into activity.messages, so that list must follow the
		// adapter's row order. Its entries are cast to String.
		String number = (String) activity.messages.get(index);
		activity.startActivity(new Intent(activity, MessageActivity.class).putExtra("Number", number).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION));
	}
}
