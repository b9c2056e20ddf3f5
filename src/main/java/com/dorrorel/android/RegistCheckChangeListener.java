/*
 * Enables the registration screen's loginButton only while the checkbox is checked, following it
 * on every change.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class RegistCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NewSimpleRegistActivity registActivity;

    RegistCheckChangeListener(NewSimpleRegistActivity activity) {
        this.registActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        registActivity.loginButton.setEnabled(isChecked);
    }
}
