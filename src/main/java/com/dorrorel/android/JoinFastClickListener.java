/*
 * Shows the fast conference list once server info has arrived, and otherwise a check-network
 * dialog. Contacts are reloaded on every click, while the adapter is created once and reused.
 * Tapping an item joins, the positive button opens settings, and the negative button dismisses.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.FastConferenceAdapter;

class JoinFastClickListener implements View.OnClickListener {

    JoinFastClickListener(AudioMeetingJoinActivity act) {
        mAct = act;
    }


    public void onClick(View v) {
        // parentServers is filled by JoinRoomReceiver when the room info broadcast arrives.
        if (mAct.parentServers != null) {
            mAct.loadContacts();
            if (mAct.fastAdapter == null) {
                mAct.fastAdapter = new FastConferenceAdapter(mAct);
            }
            mAct.fastAdapter.setItems(mAct.contacts);
            new AlertDialog.Builder(
                    mAct).setTitle(R.string.TextViewFastConfer).setPositiveButton(R.string.ButtonFastMonitorSettings, new JoinFastSettingsListener(this)).setNegativeButton(R.string.ButtonCancel, new JoinFastCancelListener(this)).setAdapter(mAct.fastAdapter, new JoinFastChoiceListener(this)).show();
        } else {
            new AlertDialog.Builder(mAct)
                    .setTitle(mAct.getString(R.string.DialogTitleInfo))
                    .setMessage(mAct.getString(R.string.TextCheckNetworkConnecting))
                    .setPositiveButton(mAct.getString(R.string.DialogButtonClose), null)
                    .show();
        }

    }

    final AudioMeetingJoinActivity mAct;
}
