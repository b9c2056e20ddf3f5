/*
 * Handler for the trip activity; its one case, message 1, is what LoadTripsForDateTask sends once
 * activity.trips is filled, and it ends the loading state and picks what to display.
 */
package com.dorrorel.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrorel.android.util.Logger;

/**
 *  其它用户轨迹Handler
 */
class OtherTripHandler extends Handler {

	final OtherTripActivity activity;

	OtherTripHandler(OtherTripActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Logger.log("loc", "收到地图信息");
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			// A null or empty list shows the empty view; either way exactly one of the two views
			// ends up visible.
			if (activity.trips == null || activity.trips.isEmpty()) {
				// 提示没有轨迹
				activity.tripView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.tripView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
