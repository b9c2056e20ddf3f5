/*
 * Row-click handler for CountryPickerActivity. A country with a code finishes the picker at once
 * with Code and Text extras. The entry with no code opens a small input dialog, and its OK and
 * Cancel listeners take over from there. OK finishes the picker with the typed code under the same
 * two extras, so the caller reads one format either way.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class CountryPickerListItemClickListener implements AdapterView.OnItemClickListener {
	final CountryPickerActivity activity;
	CountryPickerListItemClickListener(CountryPickerActivity contactActivity) {
		this.activity = contactActivity;
	}

	public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
		// The row id, not the position, indexes countries, so adapter ids must be indexes into
		// that list.
		CountryItem item = (CountryItem) activity.countries.get((int) id);
		// A country with a code returns it at once, labelled "local/English". An entry with no
		// code asks the user to type one.
		if (item.getCode() != null) {
			Intent intent = new Intent();
			intent.putExtra("Code", item.getCode());
			// Local and English names are joined with a slash, for example "X" and "Y" give "X/Y".
			// A null name prints as the text null instead of failing.
			intent.putExtra("Text", String.valueOf(item.getLocalName()) + "/" + item.getEnglishName());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			LayoutInflater factory = LayoutInflater.from(activity);
			// Inflated with no parent, since the dialog takes the view through setView.
			View dialogView = factory.inflate(R.layout.input_countrycode_dialog, null);
			// Handed to the OK listener, which reads the field only when OK is pressed.
			EditText editText = (EditText) dialogView.findViewById(R.id.EditTextNumber);

			AlertDialog.Builder codeDialogBuilder = new AlertDialog.Builder(activity);
			codeDialogBuilder.setTitle(R.string.DialogTitleInfo);
			codeDialogBuilder.setView(dialogView);
			// Only OK with non-empty input ends the picker. Cancel just closes the dialog and
			// leaves the list open.
			codeDialogBuilder.setPositiveButton(R.string.DialogButtonOK, new CountryPickerCodeOkListener(this, editText));
			codeDialogBuilder.setNegativeButton(R.string.DialogButtonCancel, new CountryPickerCodeCancelListener(this));
			codeDialogBuilder.show();
		}
	}
}
