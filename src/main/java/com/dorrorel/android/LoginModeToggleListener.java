/*
 * Toggles the login form between the registration and password layouts. The toggle view's current
 * text is the only record of which layout is showing.
 */
package com.dorrorel.android;

import android.view.View;

class LoginModeToggleListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginModeToggleListener(NewSimpleLoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = loginActivity.oldUserView.getText().toString();
        // When the label reads NewUser, it switches to registration: it shows the country picker,
        // hides the password and sets a mobile-number hint. The label then offers OldUser to
        // switch back.
        if (loginActivity.getString(R.string.NewUser).equals(title)) {
            loginActivity.oldUserView.setText(loginActivity.getString(R.string.OldUser));
            loginActivity.countryInfoLayout.setVisibility(View.VISIBLE);
            loginActivity.passwordView.setVisibility(View.GONE);
            loginActivity.userIdView.setHint(loginActivity.getString(R.string.TextViewRegisterMobileHint));
        } else {
            loginActivity.oldUserView.setText(loginActivity.getString(R.string.NewUser));
            loginActivity.countryInfoLayout.setVisibility(View.GONE);
            loginActivity.passwordView.setVisibility(View.VISIBLE);
            loginActivity.userIdView.setHint("Telvio");
        }
    }
}
