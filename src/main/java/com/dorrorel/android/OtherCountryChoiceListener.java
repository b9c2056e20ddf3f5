package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

/**
 * "Other" row of the contact country dialog: asks for a country code typed by hand, which then
 * becomes the prefix of the saved number. Cancel leaves the prefix as it was.
 */
class OtherCountryChoiceListener implements ChoiceAction {
    final ShowCountryDialogClickListener owner;
    
    OtherCountryChoiceListener(ShowCountryDialogClickListener owner) {
      this.owner = owner;
    }
    
    public void perform() {
        View content = LayoutInflater.from(owner.activity).inflate(R.layout.input_countrycode_dialog, null);
        final EditText codeEdit = (EditText) content.findViewById(R.id.EditTextNumber);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(R.string.DialogTitleInfo);
        builder.setView(content);
        builder.setPositiveButton(R.string.DialogButtonOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String code = codeEdit.getText().toString();
                if (code.length() == 0)
                    return;
                owner.activity.prefixEdit.setText(code);
                owner.activity.prefixEdit.setVisibility(View.VISIBLE);
                owner.activity.useCountryPrefix = true;
            }
        });
        builder.setNegativeButton(R.string.DialogButtonCancel, null);
        builder.show();
    }
}
