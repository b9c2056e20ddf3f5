/*
 * Validates the login form and starts a login. It stores the id and password on the activity,
 * rejects empty or malformed input with an error dialog, and rewrites the id with the country code
 * when the country layout is shown. It then shows a non-cancelable progress dialog and broadcasts
 * a login request within this app. LoginReplyReceiver later closes that dialog and reads the same
 * saved fields when a login reply arrives.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

class LoginSubmitListener implements View.OnClickListener {
    final NewSimpleLoginActivity loginActivity;

    LoginSubmitListener(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info("info-NewSimpleLoginActivity", "loginListen");
        loginActivity.savedUserId = loginActivity.userIdView.getText().toString().trim();
        loginActivity.savedPassword = loginActivity.passwordView.getText().toString().trim();
        // When the password field is GONE, as in the registration layout, a fixed eight-character
        // value is used. It passes both the empty check and the 6 to 20 character pattern below.
        if (loginActivity.passwordView.getVisibility() == View.GONE) {
            loginActivity.savedPassword = "12345678";
        }
        // Either value empty stops here; for example, an id of only spaces trims to "" and is
        // rejected.
        if (loginActivity.savedUserId == null || loginActivity.savedUserId.equals("") || loginActivity.savedPassword == null || loginActivity.savedPassword.equals("")) {
            String message = "帐号不能为空";
            // The message names both fields only when the password field is on screen; otherwise
            // the fixed id-only text is kept.
            if (loginActivity.passwordView.isShown()) {
                message = loginActivity.getString(R.string.UserIdAndPWDIsNotEmpty);
            }
            new AlertDialog.Builder(loginActivity).setTitle(loginActivity.getString(R.string.DialogTitleError)).setMessage(message).setNeutralButton(loginActivity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        if (loginActivity.countryInfoLayout.isShown()) {
            // autoLogin is derived from the raw id before the id itself is rewritten on the next
            // line. Swapping the two would feed the normalized id to getUserKey.
            loginActivity.autoLogin = StringUtils.getUserKey(loginActivity.defaultCountryCode, loginActivity.savedUserId);
            Logger.info("info-NewSimpleLoginActivity", "loginListen, " + loginActivity.defaultCountryCode + " " + loginActivity.savedUserId + " " + loginActivity.autoLogin);
            loginActivity.savedUserId = StringUtils.normalizeUserId(loginActivity.defaultCountryCode, loginActivity.savedUserId);
        }
        Logger.info("info-NewSimpleLoginActivity", "loginListen, " + loginActivity.defaultCountryCode + " " + loginActivity.savedUserId + " " + loginActivity.autoLogin);
        // Validity is checked on the id after any country-code rewrite.
        if (!StringUtils.isValidUserId(loginActivity.savedUserId)) {
            new AlertDialog.Builder(loginActivity).setTitle(loginActivity.getString(R.string.DialogTitleError)).setMessage(loginActivity.getString(R.string.DialogMessageUserIdEmpty)).setNeutralButton(loginActivity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // Passwords must be 6 to 20 printable ASCII characters from '!' to '~', so spaces and
        // non-ASCII letters fail. For example, "abc12" (5 chars) is rejected and "abc123" passes.
        if (!loginActivity.savedPassword.trim().matches("[!-~]{6,20}") && !loginActivity.savedPassword.trim().matches("")) {
            new AlertDialog.Builder(loginActivity).setTitle(loginActivity.getString(R.string.DialogTitleError)).setMessage(loginActivity.getString(R.string.DialogMessageUserPwdEmpty)).setNeutralButton(loginActivity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // Any earlier progress dialog is dismissed if showing and dropped in every case, so the
        // block below always builds a new one.
        if (loginActivity.progressDialog != null) {
            if (loginActivity.progressDialog.isShowing()) {
                loginActivity.progressDialog.dismiss();
                loginActivity.progressDialog = null;
            } else {
                loginActivity.progressDialog = null;
            }
        }

        if (loginActivity.progressDialog == null) {
            loginActivity.progressDialog = new ProgressDialog(loginActivity);
            loginActivity.progressDialog.setTitle(loginActivity.getString(R.string.DialogTitleLogin));
            loginActivity.progressDialog.setMessage(loginActivity.getString(R.string.DialogMessageLogin));
            // The dialog is not cancelable; it is closed by LoginReplyReceiver on a login reply or
            // a cancel reply.
            loginActivity.progressDialog.setCancelable(false);
            loginActivity.progressDialog.show();
        }
        int network = loginActivity.globalData.networkType;
        // Only asterisks are logged in place of the password.
        Logger.info("info-NewSimpleLoginActivity", String.format("%s, %s, %d", loginActivity.savedUserId, "******", Integer.valueOf(network)));
        Intent intent2 = new Intent("com.dorrorel.android.msg.login");
        // setPackage limits delivery of the request to receivers inside this app.
        intent2.setPackage(loginActivity.getPackageName());
        Bundle bun = new Bundle();
        bun.putString("userId", loginActivity.savedUserId);
        bun.putString("userPwd", loginActivity.savedPassword);
        // network carries globalData.networkType as read at submit time.
        bun.putInt("network", network);
        intent2.putExtras(bun);
        loginActivity.sendBroadcast(intent2);
    }
}
