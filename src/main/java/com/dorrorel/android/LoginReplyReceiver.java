/*
 * Handles the broadcasts that answer a login attempt. A login reply carries an int "result". Code
 * 50014 completes the login: it opens the screen chosen by globalData.loginMode when the UI is
 * visible, stores the credentials and finishes the login activity. Any other code closes the
 * progress dialog and shows an error message. A cancel reply only closes a progress dialog that is
 * still showing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;

public class LoginReplyReceiver extends BroadcastReceiver {
    final NewSimpleLoginActivity loginActivity;

    public LoginReplyReceiver(NewSimpleLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();
        String message;
        Logger.info("info-NewSimpleLoginActivity", "收到反馈");
        if (action.equals("com.dorrorel.android.msg.login.reply")) {
            int loginErrorCode = b.getInt("result");
            Logger.info("info-NewSimpleLoginActivity", "登录反馈,result=" + loginErrorCode);
            // The progress dialog is closed and cleared first, whatever the result, so the next
            // submit builds a fresh one.
            if (loginActivity.progressDialog != null && loginActivity.progressDialog.isShowing()) {
                loginActivity.progressDialog.dismiss();
                loginActivity.progressDialog = null;
            }

            // Each known result selects an error text. For example, 557 picks
            // DialogMessageNumUnexist and 33333 picks DialogMessageConnectServerFailed, while an
            // unlisted value such as 500 falls to DialogMessageUnknownError. Only 50014 returns
            // without a dialog.
            switch (loginErrorCode) {
                case -1:
                    message = loginActivity.getString(R.string.DialogMessageLoginTimeout);
                    break;
                case 507:
                    message = loginActivity.getString(R.string.DialogMessageNumOrPassError);
                    break;
                case 514:
                    message = loginActivity.getString(R.string.DialogMessageLoginError);
                    break;
                case 557:
                    message = loginActivity.getString(R.string.DialogMessageNumUnexist);
                    break;
                case 558:
                    message = loginActivity.getString(R.string.DialogMessageNumPassUnmatch);
                    break;
                case 33333:
                    message = loginActivity.getString(R.string.DialogMessageConnectServerFailed);
                    break;
                case 50014: {
                    // Login finished: open the screen for the current login mode and save the credentials
                    Logger.info("info-NewSimpleLoginActivity", "NativeMessage.ET_HALT,globalData.uiVisible=" + loginActivity.globalData.uiVisible + ",globalData.loginMode=" + loginActivity.globalData.loginMode + ",globalData.mode=" + loginActivity.globalData.mode);
                    // Navigation happens only while globalData.uiVisible is true; the credential
                    // saving and finish below run either way.
                    if (loginActivity.globalData.uiVisible) {
                        Intent intent2 = new Intent();
                        // loginMode picks the destination. Modes 1 and 7 open SimpleMainActivity
                        // on the VideoCall or Contact tab through the "Id" extra, 2 to 6 open the
                        // monitor, multicast, conference, message browser and file send screens,
                        // and 0 opens SimpleMainActivity without a tab.
                        if (loginActivity.globalData.loginMode == 0) {
                            if (loginActivity.globalData.mode == 0) {
                                intent2.setClass(context, SimpleMainActivity.class);
                            } else {
                                intent2.setClass(context, SimpleMainActivity.class);
                            }
                        } else if (loginActivity.globalData.loginMode == 1) {
                            intent2.setClass(context, SimpleMainActivity.class);
                            intent2.putExtra("Id", "VideoCall");
                        } else if (loginActivity.globalData.loginMode == 2) {
                            intent2.setClass(context, MonitorMainActivity.class);
                        } else if (loginActivity.globalData.loginMode == 3) {
                            intent2.setClass(context, MulticastMainActivity.class);
                        } else if (loginActivity.globalData.loginMode == 4) {
                            intent2.setClass(context, ConferenceMainActivity.class);
                        } else if (loginActivity.globalData.loginMode == 5) {
                            intent2.setClass(context, ContactMessageBrowserActivity.class);
                        } else if (loginActivity.globalData.loginMode == 6) {
                            intent2.setClass(context, FileSendActivity.class);
                        } else if (loginActivity.globalData.loginMode == 7) {
                            intent2.setClass(context, SimpleMainActivity.class);
                            intent2.putExtra("Id", "Contact");
                        }
                        // loginMode is reset to 0 after use, so a later login that sets no mode
                        // lands on the default main screen.
                        loginActivity.globalData.loginMode = 0;
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        Bundle bundle = new Bundle();
                        // Every post-login launch carries FromLogin=true for the destination to
                        // read.
                        bundle.putBoolean("FromLogin", true);
                        intent2.putExtras(bundle);
                        loginActivity.startActivity(intent2);
                    }
                    // savedUserId and savedPassword are the values LoginSubmitListener stored
                    // before sending the request, with the id already normalized for the country
                    // code when that layout was showing.
                    loginActivity.globalData.userId = loginActivity.savedUserId;
                    loginActivity.globalData.userPassword = loginActivity.savedPassword;
                    // The whole TV2TEL.props file is read, updated and written back; only UserId,
                    // UserPwd and, when known, LoginIp are set here.
                    Properties localProperties = PropsStore.load(loginActivity, "TV2TEL.props");
                    localProperties.setProperty("UserId", loginActivity.savedUserId);
                    // The password goes into the file through StringUtils.encrypt, not as typed.
                    localProperties.setProperty("UserPwd", StringUtils.encrypt(loginActivity.globalData.userPassword));
                    // With a null loginIp, the LoginIp key is not touched.
                    if (loginActivity.globalData.loginIp != null) {
                        localProperties.setProperty("LoginIp", loginActivity.globalData.loginIp);
                    }
                    PropsStore.save(loginActivity, localProperties, "TV2TEL.props");
                    // Finishing and returning here skips the shared error-dialog code after the
                    // switch.
                    loginActivity.finish();
                    return;
                }
                default:
                    message = loginActivity.getString(R.string.DialogMessageUnknownError);
                    break;
            }
            if (loginActivity.progressDialog != null && loginActivity.progressDialog.isShowing()) {
                loginActivity.progressDialog.dismiss();
            }
            // The error dialog is built on the receiver's context and has one Close button with no
            // listener.
            new AlertDialog.Builder(context).setTitle(loginActivity.getString(R.string.DialogTitleError)).setMessage(message).setNeutralButton(loginActivity.getString(R.string.DialogButtonClose), null).show();
            // Showing the password field again lets the user retry, even if the registration
            // layout had hidden it.
            loginActivity.passwordView.setVisibility(View.VISIBLE);
        } else if (action.equals("com.dorrorel.android.msg.login.cancel.reply") && loginActivity.progressDialog != null && loginActivity.progressDialog.isShowing()) {
            loginActivity.progressDialog.dismiss();
            loginActivity.progressDialog = null;
        }
    }
}
