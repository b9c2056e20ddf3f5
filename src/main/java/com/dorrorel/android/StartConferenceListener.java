/*
 * Click handler that starts a video group conference from the info screen. It loads the stored
 * type-0 group calls for the current number into infoList. If there are none, it shows a notice
 * asking the user to create one first. Otherwise it opens the chair screen with host name, title,
 * password and members as extras.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrorel.android.util.GroupCallStore;
import com.dorrorel.android.util.Logger;

class StartConferenceListener implements View.OnClickListener {
	final GroupCallVideoInfoActivity owner;


	StartConferenceListener(GroupCallVideoInfoActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		// infoList is reloaded on each click, so a group call created since the last press is
		// counted.
		owner.infoList = GroupCallStore.loadGroupCalls(owner, owner.globalData.networkState.number, 0);
		if (0 == owner.infoList.size()) {
			new AlertDialog.Builder(owner).setTitle("标题").setMessage("请先创建视频群呼！").setPositiveButton("确定", new EmptyDialogListener(this)).show();
		} else {
			Logger.log("info", "开始群呼");
			Intent intent = new Intent(owner, GroupConferenceChairActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("hostname", owner.hostname);
			bundle.putString("title", owner.title);
			bundle.putString("password", owner.password);
			bundle.putString("member", owner.members);
			intent.putExtras(bundle);
			owner.startActivity(intent);
		}
	}
}
