/*
 * Returns the numbers picked in the group contact picker to the caller and then closes the picker.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {
	final ContactPickerGroupActivity activity;
	ConfirmSelectionClickListener(ContactPickerGroupActivity contactPickerActivity) {
		this.activity = contactPickerActivity;
	}

	public void onClick(View v) {
		// The list goes out under the key "Number" with RESULT_OK even when it is empty, so
		// callers must handle a selection of zero numbers.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putStringArrayList("Number", activity.selectedList);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
