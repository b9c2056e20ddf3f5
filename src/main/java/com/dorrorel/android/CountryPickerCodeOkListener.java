/*
 * Positive button of the typed-code dialog. It reads the EditText captured when the dialog was
 * built. If that field holds text, it finishes the country picker with the text as the code.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

class CountryPickerCodeOkListener implements DialogInterface.OnClickListener {
	final CountryPickerListItemClickListener owner;
	private final EditText codeInput;
	CountryPickerCodeOkListener(CountryPickerListItemClickListener owner, EditText codeInput) {
		this.owner = owner;
		this.codeInput = codeInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is used as typed, with no trim, so input of only spaces counts as non-empty and
		// is returned as the code.
		String code = codeInput.getText().toString();
		// Empty input closes the dialog without a result. A typed 44 returns Code "44" and Text
		// "其他/Other(+44)".
		if (code != null && code.length() != 0) {
			Intent intent = new Intent();
			intent.putExtra("Code", code);
			intent.putExtra("Text", "其他/Other(+" + code + ")");
			owner.activity.setResult(Activity.RESULT_OK, intent);
			owner.activity.finish();
		}
	}
}
