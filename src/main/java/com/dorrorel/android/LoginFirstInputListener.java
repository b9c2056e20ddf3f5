/*
 * Copies the trimmed label of the first preset IP button into the IP input field, so a tap fills
 * in that address.
 */
package com.dorrorel.android;

import android.view.View;

class LoginFirstInputListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginFirstInputListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String string = loginActivity.ipButton1.getText().toString().trim();
        loginActivity.ipEditText.setText(string);
    }
}
