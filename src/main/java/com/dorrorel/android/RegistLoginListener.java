/*
 * Returns from registration to the login screen and finishes the registration activity, so it is
 * removed from the back stack.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class RegistLoginListener implements View.OnClickListener {
    final NewSimpleRegistActivity registActivity;

    RegistLoginListener(NewSimpleRegistActivity activity) {
        this.registActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info("info-NewSimpleRegistActivity", "registListen");
        Intent intent = new Intent(registActivity, NewSimpleLoginActivity.class);
        // CLEAR_TOP reuses an existing login screen, and NO_USER_ACTION suppresses the leave hint.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        registActivity.startActivity(intent);
        registActivity.finish();
    }
}
