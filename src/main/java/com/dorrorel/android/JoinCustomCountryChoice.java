/*
 * Opens a dialog with a text field for a dialing code that is not in the country list. The OK
 * listener receives the field itself so it can read the text when pressed. Cancel only dismisses
 * the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class JoinCustomCountryChoice implements ChoiceAction {
	
	JoinCustomCountryChoice(JoinCountryPicker owner)
	{
		this.owner=owner;
	}

	@Override
	public void perform() {		
		//自定义电话编号
		View view =
			LayoutInflater.from(owner.mAct).inflate( //弹出一个Dialog要求用户输入电话编号
				R.layout.input_countrycode_dialog, (ViewGroup)null 
			);                        	
			// The field is looked up in the freshly inflated view, which has no parent because the
			// dialog supplies its own container.
			final EditText input = (EditText)view.findViewById(R.id.EditTextNumber);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.mAct);
			builder.setTitle(R.string.DialogTitleInfo);
			builder.setView(view);
			builder.setPositiveButton(R.string.DialogButtonOK, 
				new JoinCountryCodeOkListener(this,input));
				builder.setNegativeButton(R.string.DialogButtonCancel,
				new JoinCountryCodeCancelListener(this));                        		
			builder.show();	
		
	}
	final JoinCountryPicker owner;
}
