/*
 * Action for the picker's last entry. It inflates a dialog with a text field so the user can type
 * a country code that is not in the list. The OK handler gets the same EditText to read from, and
 * Cancel only dismisses the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

class CountryOtherListener implements com.dorrorel.android.util.ChoiceAction
{
	final CountryPickerClickListener3 parent;
	
	CountryOtherListener(CountryPickerClickListener3 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void perform()
	{
		LayoutInflater factory = LayoutInflater.from(parent.activity);
		// Inflated without a parent because the dialog builder attaches the view through setView.
		final View view = factory.inflate(R.layout.input_countrycode_dialog, null);
		final EditText input = (EditText) view.findViewById(R.id.EditTextNumber);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(parent.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(view);
		builder.setPositiveButton(R.string.DialogButtonOK, new CountryCodeConfirmListener3(this, input));
		builder.setNegativeButton(R.string.DialogButtonCancel, new CountryCodeCancelListener5(this));
		builder.show();
	}
}
