/*
 * Reads the trimmed title, password and member text into the activity, then saves a group call.
 * Title and members are required, while the password may be empty. If a group call of
 * activity.callType already exists for the account, a dialog warns that it will be overwritten,
 * with OK handled by ConfirmDeleteListener and Cancel by FinishDialogListener. Otherwise
 * createGroupCall runs at once.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.GroupCallStore;

class GroupCallCreateSaveListener implements View.OnClickListener
{
    final GroupCallCreateActivity activity;

    GroupCallCreateSaveListener(GroupCallCreateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // The fields are stored on the activity before they are checked, so they stay set even
        // when the check fails.
        activity.title = activity.titleEdit.getText().toString().trim();
        activity.password = activity.passwordEdit.getText().toString().trim();
        activity.memberList = activity.numberEdit.getText().toString().trim();

        if (activity.title == null || activity.title.length() == 0 || activity.memberList == null || activity.memberList.length() == 0)
        {
            new AlertDialog.Builder(activity)
                .setTitle("标题")
                .setMessage("请填写完整群呼信息！")
                .setPositiveButton("确定", null)
                .show();
        }
        else
        {
            if (GroupCallStore.loadGroupCalls(activity, activity.session.networkState.number, activity.callType).size() == 0)
            {
                activity.createGroupCall();
            }
            else
            {
                new AlertDialog.Builder(activity)
                    .setTitle("标题")
                    .setMessage("注意，会覆盖之前的群呼！")
                    .setPositiveButton("确定", new ConfirmDeleteListener(this))
                    .setNegativeButton(R.string.ButtonCancel, new FinishDialogListener(this))
                    .show();
            }
        }
    }
}
