/*
 * Opens the group audio call info screen when the global state says the client is logged in and
 * has a network. Otherwise it shows an informational connecting dialog and returns before
 * launching anything.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.CallState;

class FunctionGroupAudioAction implements Action {

    final NewSimpleFunctionActivity activity;

    FunctionGroupAudioAction(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Both a NONE and a null networkState reject the launch, as do login status OFFLINE,
        // LOGINNING or LOGINCANCEL and a pending connect.
        if(activity.globalData.connectionStatus == CallState.OFFLINE
                || activity.globalData.connectionStatus == CallState.LOGINNING
                || activity.globalData.connectionStatus == CallState.LOGINCANCEL
                || activity.globalData.connecting
                || activity.globalData.networkState == Account.NONE
                || activity.globalData.networkState == null){
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.DialogMessageConnecting)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        Intent intent = new Intent(activity, GroupCallAudioInfoActivity.class);
        // The flags reuse an existing info screen and keep the leave-hint callback from firing on
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
    }
}
