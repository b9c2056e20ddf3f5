/*
 * Shows the registration agreement text in a dialog whose single OK button only dismisses it.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class RegistAgreementListener implements View.OnClickListener {
    final NewSimpleRegistActivity registActivity;

    RegistAgreementListener(NewSimpleRegistActivity activity) {
        this.registActivity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(registActivity).setTitle(R.string.DialogRegAgreementTitle).setMessage(R.string.DialogRegAgreementText).setPositiveButton(registActivity.getString(R.string.DialogButtonOK1), null).show();
    }
}
