/*
 * Leaves the login screen for registration by starting the registration activity and finishing
 * this one, so it is removed from the back stack.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class LoginRegisterListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginRegisterListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info("info-NewSimpleLoginActivity", "registListen");
        // The flags reuse an existing registration screen and suppress the leave hint.
        Intent intent = new Intent(loginActivity, NewSimpleRegistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }
}
