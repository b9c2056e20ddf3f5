/*
 * On a click, reloads the account's type-1 group calls into activity.infoList. If any exist, it
 * opens GroupAudioChairActivity with hostname, title, password and member extras taken from the
 * activity. If none are saved, it shows a prompt whose button does nothing. If a timer is running
 * or dialing is on, it shows an alert instead of opening the chair screen.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.GroupCallStore;
import com.dorrorel.android.util.Logger;

class GroupCallAudioInfoStartListener implements View.OnClickListener
{
    final GroupCallAudioInfoActivity activity;

    GroupCallAudioInfoStartListener(GroupCallAudioInfoActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // infoList is refreshed on every click, so a group call created after this screen opened
        // is still found.
        activity.infoList=GroupCallStore.loadGroupCalls(activity, activity.session.networkState.number, 1);

        if (activity.infoList.size() != 0)
        {
            Logger.write("info", "开始群呼");

            if (!activity.session.timerRunning && !activity.session.dialing)
            {
                Intent info = new Intent(activity, GroupAudioChairActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("hostname", activity.hostname);
                bundle.putString("title", activity.title);
                bundle.putString("password", activity.password);
                bundle.putString("member", activity.members);
                info.putExtras(bundle);
                activity.startActivity(info);
            }
            else
            {
                new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("未开通电话群呼功能.")
                .setPositiveButton("取消", null)
                .show();
            }
        }
        else
        {
            new AlertDialog.Builder(activity)
                .setTitle("标题")
                .setMessage("请先创建电话群呼！")
                .setPositiveButton("确定", new GroupCallStartNoopListener(this))
                .show();
        }
    }
}
