/*
 * Copies the trimmed label of the second preset IP button into the IP input field.
 */
package com.dorrorel.android;

import android.view.View;

class LoginSecondInputListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginSecondInputListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String string = loginActivity.ipButton2.getText().toString().trim();
        loginActivity.ipEditText.setText(string);
    }
}
