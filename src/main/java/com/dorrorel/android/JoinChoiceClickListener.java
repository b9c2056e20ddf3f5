/*
 * Runs the ChoiceAction of the dialog row that was tapped.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class JoinChoiceClickListener implements DialogInterface.OnClickListener{

	JoinChoiceClickListener(JoinCountryPicker joinCountryPicker, List choices) {
		owner=joinCountryPicker;
		this.choices=choices;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes the same list that was given to the adapter. So row 0 is MeetNet, the
		// country rows follow, and the last row is the custom code entry.
		ChoiceItem item = (ChoiceItem)choices.get(which);
		final ChoiceAction action = item.getAction();
		action.perform();		
	}
	final JoinCountryPicker owner;
	private final List choices;
}
