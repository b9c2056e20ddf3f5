/*
 * Handles the location broadcasts for MyLocationActivity. When a track list arrives, it closes the
 * progress dialog, stores the tracks and switches between the list view and the empty view. When
 * delete feedback arrives, it reloads the current date if the deletion succeeded, or shows a toast
 * if it did not.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.util.Logger;

class MyLocationReceiver extends BroadcastReceiver {
	final MyLocationActivity activity;

	MyLocationReceiver(final MyLocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		final Bundle extras = intent.getExtras();
		if ("com.dorrorel.android.msg.notice.baidulocinfo".equals(action)) {
			Logger.log("MyLocationActivity:loc", "收到地图信息");
			// 关闭进度条
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			// tracks is replaced on every notice, so the activity always holds the latest list or
			// null.
			activity.tracks = extras.getParcelableArrayList("tracks");
			// A missing list and an empty list are treated alike: both show noShowView.
			if (activity.tracks == null || activity.tracks.isEmpty()) {
				activity.showView.setVisibility(View.GONE);
				activity.noShowView.setVisibility(View.VISIBLE);
			} else {
				activity.showView.setVisibility(View.VISIBLE);
				activity.noShowView.setVisibility(View.GONE);
			}
		} else if ("com.dorrorel.android.msg.del.baidusqlinfo.feedback".equals(action)) {
			Logger.log("loc", "收到删除信息反馈");
			// -2 marks a reply without a result, and it falls into the failure branch below.
			final long result = extras.getLong("result", -2);
			Logger.log("loc", "result=" + result);

			// Only a positive count counts as success. A result of 0, a negative result or a
			// missing result (-2) shows the toast. On success the activity's current year, month
			// and dayOfMonth are reloaded.
			if (result > 0) {
				activity.loadLocations(activity.year,activity.month,activity.dayOfMonth);
			} else {
				Toast.makeText(activity, "删除失败,该内容不存在",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
