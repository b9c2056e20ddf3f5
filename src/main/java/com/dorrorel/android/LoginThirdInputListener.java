/*
 * Copies the trimmed label of the third preset IP button into the IP input field.
 */
package com.dorrorel.android;

import android.view.View;

class LoginThirdInputListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginThirdInputListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String string = loginActivity.ipButton3.getText().toString().trim();
        loginActivity.ipEditText.setText(string);
    }
}
